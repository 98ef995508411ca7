package com.galtevio.builderAvailableProjects;

/**
 * Element type of AvailableProjectsHomePage.avlProjectslist, which is created and never filled.
 */
public class AvlProjectsStorageModel {
}
