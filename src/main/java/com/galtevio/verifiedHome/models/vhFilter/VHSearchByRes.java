package com.galtevio.verifiedHome.models.vhFilter;

/**
 * Reply of GET projects/autocomplete/search/ (ApiInterface.getFilteredItems, which nothing calls).
 * Nothing reads its content.
 */
public class VHSearchByRes {
}
