package com.telrevel.singles.Main.Helpers.uploader;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface UploaderListService {
    /**
     * The path is resolved against Apis.SUB_URL_UPLOAD. Parts are written in parameter order.
     */
    @Multipart
    @POST("uploader.php")
    Call<ResponseBody> uploadFile(
            @Part MultipartBody.Part file,
            @Part MultipartBody.Part folder,
            @Part MultipartBody.Part type,
            @Part MultipartBody.Part ext);

}
