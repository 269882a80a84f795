package com.garlevio.android.voicestorm.requests;

import android.content.Context;

import com.garlevio.android.voicestorm.ApiRequest;
import com.garlevio.android.voicestorm.activity.FragmentCallback;
import com.garlevio.dsapi.v1.CommentsApi;
import com.garlevio.dsapi.v1.DsApiResponse;
import com.garlevio.dsapi.v1.type.DsApiTypeAheadResult;
import com.linkedin.android.spyglass.tokenization.QueryToken;

import java.util.List;

/**
 * Looks up the users whose names match the name typed for a mention, and calls the callback with
 * the token and those users. A failed look-up suggests no one.
 */
public class TypeAheadRequest extends ApiRequest<List<DsApiTypeAheadResult>> {
    private final QueryToken token;
    private final FragmentCallback callback;

    public TypeAheadRequest(Context context, String name, QueryToken token, FragmentCallback callback) {
        super(name);
        this.token = token;
        this.callback = callback;
    }

    @Override
    public DsApiResponse<List<DsApiTypeAheadResult>> call() {
        return CommentsApi.typeAhead(token.getKeywords());
    }

    @Override
    protected void onSuccess() {
        callback.call(token, getResponse().result);
    }
}
