package com.galtevio.models.faq;

/**
 * Reply of GET /api/v1/pqt/faq/ (ApiInterface.getFaqResults, which nothing calls). Nothing reads
 * its content.
 */
public class FaqModel {
}
