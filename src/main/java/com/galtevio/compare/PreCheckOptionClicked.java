/*
 * Callback for delete and rename actions on a saved precheck entry, passing that entry's data.
 */
package com.galtevio.compare;

import com.galtevio.preCheckModels.PreCheckOfflineOnlineData;

public interface PreCheckOptionClicked {
    void onDeleteClicked(PreCheckOfflineOnlineData preCheckOfflineOnlineData);

    void onRenameClicked(PreCheckOfflineOnlineData preCheckOfflineOnlineData);
}
