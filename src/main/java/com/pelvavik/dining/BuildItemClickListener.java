/*
 * Sends the tapped area back to the screen that started BuildActivity, then closes it.
 */
package com.pelvavik.dining;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelvavik.dining.bean.BuildBean;

class BuildItemClickListener implements AdapterView.OnItemClickListener {

    final BuildActivity activity;

    BuildItemClickListener(BuildActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BuildBean bean = (BuildBean) parent.getItemAtPosition(position);
        
        Intent it = new Intent();
        it.putExtra("address", bean.getAddress());
        it.putExtra("id", bean.getId());
        // The address and id go back as RESULT_OK extras, so the caller reads them in
        // onActivityResult.
        activity.setResult(Activity.RESULT_OK, it);
        activity.finish();
    }
}
