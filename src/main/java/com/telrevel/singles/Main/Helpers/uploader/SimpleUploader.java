/*
 * Uploads one file as a multipart POST and reports progress both to the listener and to a shared
 * progress dialog, then passes the server's text reply to the listener as the URL. Creating an
 * instance starts the upload, and each call builds its own HTTP client and Retrofit service.
 * Unlike the list uploader, it sends the app instance's email and the caller's type value, with
 * parts in the order file, folder, email, type, ext.
 */
package com.telrevel.singles.Main.Helpers.uploader;

import com.telrevel.singles.Main.Helpers.Apis;
import com.telrevel.singles.Main.Helpers.Libs;
import com.telrevel.singles.Main.Helpers.QuickHelp;
import com.telrevel.singles.Main.MyApp.App;
import com.telrevel.singles.R;

import java.io.File;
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

public class SimpleUploader {

    public interface OnUploadListener {
        void OnFinish(String url);
        void OnError();
        void OnProgress(int per);
    }
    public static MultipartBody.Part getPart(String key,String file){
        return MultipartBody.Part.createFormData(key,file);
    }
    public SimpleUploader(Libs libs, File video,String folder, String type, String ext, OnUploadListener callback){
        upload(0,1,libs,video,folder,type,ext,callback);
    }
    public SimpleUploader(int index,int size,Libs libs, File video,String folder, String type, String ext,OnUploadListener callback){
        upload(index,size,libs,video,folder,type,ext,callback);
    }

    public void upload(int index,int size,Libs libs, File video, String folder, String type, String ext, OnUploadListener onUploadListener){
        // Strips every dot, so ".png" becomes "png" and "tar.gz" becomes "targz".
        ext = ext.replace(".","");
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new CustomInterceptor())
                .readTimeout(0, TimeUnit.SECONDS)
                .connectTimeout(0,TimeUnit.SECONDS)
                .callTimeout(0,TimeUnit.SECONDS)
                .writeTimeout(0,TimeUnit.SECONDS)
                .protocols(Collections.singletonList(Protocol.HTTP_1_1) )
                .build();
        UploaderService uploadService = new Retrofit.Builder()
                .baseUrl(Apis.SUB_URL_UPLOAD)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
            .build().create(UploaderService.class);

        // Only onProgressUpdate does work; the body's error and finish hooks are empty, so success
        // and failure come from the response callback alone.
        MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("uploaded_file","SGlkZGVuIEZpbGUucG5n",new ProgressRequestBody(video, new ProgressRequestBody.UploadCallbacks() {
            @Override
            public void onProgressUpdate(int percentage) {
                try {
                    // Runs before the dialog update; if the listener throws, that step's dialog
                    // message is skipped and the exception is swallowed.
                    onUploadListener.OnProgress(percentage);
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
        // Read from the app instance when upload runs, not when the class is loaded.
        MultipartBody.Part fileToUpload2 = MultipartBody.Part.createFormData("email", App.getInstance().getEmail());
        MultipartBody.Part fileToUpload1 = MultipartBody.Part.createFormData("type", type);
        uploadService.uploadFile(fileToUpload, getPart("folder",folder),fileToUpload2,fileToUpload1, getPart("ext",ext)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try{
                    if(response.body()!=null){
                        String url = new String(response.body().bytes());
                        if(!url.isEmpty()){
                            // OnFinish runs before the notification, so an exception from the
                            // notification still reaches the catch and fires OnError after
                            // OnFinish.
                            onUploadListener.OnFinish(url);
                            QuickHelp.ShowInAppNotify(App.getInstance(),"","Image Uploaded",url);
                        }else onUploadListener.OnError();

                    }else{
                        // Retrofit gives a null body for non-2xx responses, which is treated as
                        // failure.
                        onUploadListener.OnError();
                    }
                }catch (Exception e){
                    onUploadListener.OnError();
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network errors or cancellation; OnError is the only signal the caller gets.
                onUploadListener.OnError();
            }
        });


    }
}
