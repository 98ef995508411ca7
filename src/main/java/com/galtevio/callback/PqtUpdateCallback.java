/*
 * A Retrofit Callback whose parameter PqtQuestionnaireData is a free type variable, not the model
 * class of that name.
 */
package com.galtevio.callback;

import retrofit.Callback;

public interface PqtUpdateCallback<PqtQuestionnaireData> extends Callback<PqtQuestionnaireData> {
}
