/*
 * Storage upload API that RestClient binds to a fixed endpoint. Each method PUTs one file body to
 * the path given by its url argument, which Retrofit URL-encodes, so a '/' inside it is escaped.
 */
package com.galtevio.common;

import com.squareup.okhttp.RequestBody;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Headers;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.mime.TypedFile;

public interface S3Service {

    @Headers( {"Content-Type:application/octet-stream"} )
    @PUT("/{url}")
    void upload( @Body RequestBody file,@Path("url") String string,Callback<String> callback );

    /**
     * The fixed header gives every upload through this method the attachment filename newfile.jpg.
     */
    @Headers( {"Content-Disposition:attachment; filename=newfile.jpg"} )
    @PUT("/{url}")
    void uploadTypedFile(
            @Path("url") String url,
            @Body TypedFile file,
            Callback<String> cb
    );
}
