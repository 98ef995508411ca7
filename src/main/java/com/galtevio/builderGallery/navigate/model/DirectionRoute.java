package com.galtevio.builderGallery.navigate.model;

/**
 * Reply of the directions request (ApiInterface.getDirection). Nothing reads its content yet.
 */
public class DirectionRoute {
}
