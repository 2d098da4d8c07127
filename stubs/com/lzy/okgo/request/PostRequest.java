// Stand-in for OkGo's PostRequest (com.lzy.okgo.request), written from its callers in this app: params go into a form body,
// or a multipart body when a File param is present (a file list gives one part per file under its key).
package com.lzy.okgo.request;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest extends BaseRequest<PostRequest> {
    public PostRequest(String url) {
        super(url);
    }

    public PostRequest params(String key, File file) {
        params.put(key, file);
        return this;
    }

    public PostRequest addFileParams(String key, List<File> files) {
        params.put(key, files);
        return this;
    }

    @Override
    Request.Builder builder() {
        RequestBody body;
        if (params.values().stream().anyMatch(value -> !(value instanceof String))) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> param : params.entrySet()) {
                if (!(param.getValue() instanceof String)) {
                    @SuppressWarnings("unchecked")
                    List<File> files = param.getValue() instanceof File ? Collections.singletonList((File) param.getValue()) : (List<File>) param.getValue();
                    for (File file : files)
                        multipart.addFormDataPart(param.getKey(), file.getName(), RequestBody.create(MediaType.get("application/octet-stream"), file));
                } else {
                    multipart.addFormDataPart(param.getKey(), (String) param.getValue());
                }
            }
            body = multipart.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> param : params.entrySet()) form.add(param.getKey(), (String) param.getValue());
            body = form.build();
        }
        return new Request.Builder().url(url).post(body);
    }
}
