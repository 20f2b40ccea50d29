/*
 * Handles the area-list response for BuildActivity: on success it parses the areas into the
 * activity's list, wraps them in an adapter and shows them, and otherwise logs the user out.
 */
package com.pelvavik.dining;

import android.content.Intent;
import android.widget.Toast;

import com.google.gson.Gson;
import com.pelvavik.dining.adapter.AreaAdapter;
import com.pelvavik.dining.util.BaseRequest;

import org.json.JSONObject;

class AreasCallback extends BaseRequest {

    final BuildActivity activity;

    AreasCallback(BuildActivity activity) {
        super();
        this.activity = activity;
    }

	@Override
	public void onError() {
	}

	@Override
	public void onSuccess(JSONObject response) {
		if(response.optInt("code") == 1){
            JSONObject data = response.optJSONObject("data");
            if(data.optInt("status") == 1){
                Gson gson = new Gson();
                // The areas value is read as a JSON string and parsed with the captured list type,
                // because a plain Class cannot carry the element type.
                activity.buildList = gson.fromJson(data.optString("areas"), new AreaListType(this).getType());
	    		activity.buildAdapter = new AreaAdapter(activity, activity.buildList);
	    		activity.listView.setAdapter(activity.buildAdapter);
	    		activity.listView.setEmptyView(activity.emptyView);
            }else{
                DiningApplication.getInstance().clearToken();
                Toast.makeText(activity, "账户信息已变更,请重新登录!", Toast.LENGTH_LONG).show();
                DiningApplication.getInstance().finishAll();
                Intent it = new Intent(activity, LoginActivity.class);
                activity.startActivity(it);
            }
		}
	}
}
