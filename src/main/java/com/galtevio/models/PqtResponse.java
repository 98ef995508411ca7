package com.galtevio.models;

/**
 * Target of PqtUtils.convertJsonCompressedPQT, which nothing calls. Nothing reads its content.
 */
public class PqtResponse {
}
