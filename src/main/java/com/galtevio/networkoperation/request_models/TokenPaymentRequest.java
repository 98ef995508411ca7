/*
 * Body for builder/tokenamt/, recording a project id, a token amount and the transaction's account
 * code, id and description; because the amount is an int, it cannot hold a fractional value.
 */
package com.galtevio.networkoperation.request_models;

public class TokenPaymentRequest {

    int project_id;
    int token_amt;
    String account_code;
    String trans_id;
    String trans_description;

    public TokenPaymentRequest(int project_id, int token_amt, String account_code, String trans_id, String trans_description) {
        this.project_id = project_id;
        this.token_amt = token_amt;
        this.account_code = account_code;
        this.trans_id = trans_id;
        this.trans_description = trans_description;
    }
}
