/*
 * Uploads one file as a multipart POST and shows send progress in a shared progress dialog. Each
 * constructor starts the upload right away, so creating an instance is the call. Each call to
 * upload builds its own HTTP client and Retrofit service. A non-empty reply body is passed to the
 * listener as the URL; an empty or missing body, an exception or a network failure all end in
 * OnError.
 */
package com.telrevel.singles.Main.Helpers.uploader;

import com.telrevel.singles.Main.Helpers.Apis;
import com.telrevel.singles.Main.Helpers.Libs;
import com.telrevel.singles.Main.Helpers.QuickHelp;
import com.telrevel.singles.Main.MyApp.App;
import com.telrevel.singles.R;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SimpleListUploader {

    public interface OnUploadListener {
        void OnFinish(String url) throws IOException;
        void OnError();
    }
    /**
     * Builds a plain text form field; upload uses it for the folder and ext parts.
     */
    public static MultipartBody.Part getPart(String key,String file){
        return  MultipartBody.Part.createFormData(key,file);
    }
    /**
     * The single-file form passes index 0 and size 1.
     */
    public SimpleListUploader(Libs libs, File video, String folder, String type, String ext, OnUploadListener callback){
        upload(0,1,libs,video,folder,type,ext,callback);
    }
    public SimpleListUploader(int index,int size,Libs libs, File video, String folder, String type, String ext, OnUploadListener callback){
        upload(index,size,libs,video,folder,type,ext,callback);
    }

    // The "type" form field is always "image" followed by the 1-based index; the type argument is not sent.
    public void upload(int index,int size,Libs libs, File video, String folder,String type, String ext, OnUploadListener onUploadListener){
        // Removes every dot, so ".jpg" becomes "jpg"; a null ext throws here before any request is
        // built.
        ext = ext.replace(".","");
        // A zero timeout means no limit in OkHttp, so a stalled upload waits without end; only
        // HTTP/1.1 is offered.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new CustomInterceptor())
                .readTimeout(0, TimeUnit.SECONDS)
                .connectTimeout(0,TimeUnit.SECONDS)
                .callTimeout(0,TimeUnit.SECONDS)
                .writeTimeout(0,TimeUnit.SECONDS)
                .protocols(Collections.singletonList(Protocol.HTTP_1_1) )
                .build();
        UploaderListService uploadService = new Retrofit.Builder()
                .baseUrl(Apis.SUB_URL_UPLOAD)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
            .build().create(UploaderListService.class);



        // The file is streamed through ProgressRequestBody under the form name uploaded_file with
        // a fixed filename string; its error and finish hooks are empty, so the result comes only
        // from the response callback.
        MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("uploaded_file","SGlkZGVuIEZpbGUucG5n",new ProgressRequestBody(video, new ProgressRequestBody.UploadCallbacks() {
            @Override
            public void onProgressUpdate(int percentage) {
                try {
                    // Example: index 2 and size 5 at 40 percent pass 3, 5 and 40 to the uploading
                    // format; any exception, such as from a null dialog, is swallowed so progress
                    // never stops the upload.
                    libs.progressDialog.setMessage(String.format(Locale.ENGLISH, libs.context.getString(R.string.uploading), (index+1), size, percentage));
                }catch (Exception e){}
            }
            @Override
            public void onError() {
            }
            @Override
            public void onFinish() {
            }

        }));
        MultipartBody.Part fileToUpload1 = MultipartBody.Part.createFormData("type", ("image"+(index+1)));
        Call<ResponseBody> req = uploadService.uploadFile(fileToUpload, getPart("folder",folder),fileToUpload1, getPart("ext",ext));
        req.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try{
                    if(response.body()!=null){
                        // Decodes the whole body with the platform default charset; bytes()
                        // consumes the stream, so it can be read only once.
                        String url = new String(response.body().bytes());
                        if(!url.isEmpty()){
                            QuickHelp.ShowInAppNotify(App.getInstance(),"","Image Uploaded",url);
                            // If OnFinish throws, the catch below also calls OnError, so a
                            // listener can receive both.
                            onUploadListener.OnFinish(url);
                        }else onUploadListener.OnError();
                    }else{
                        // Retrofit returns a null body for non-2xx responses, so server errors end
                        // here.
                        onUploadListener.OnError();
                    }
                }catch (Exception e){
                    onUploadListener.OnError();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network errors and cancellation arrive here with no response.
                onUploadListener.OnError();
            }
        });
    }
}
