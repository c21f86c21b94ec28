/*
 * A title-less activity that lists the clubs held in the Tempdata singleton through
 * ClubLIstSelectionAdapter so the user can pick from them. The select-all button and the close
 * icon are present but hidden. Back is overridden to show a toast instead of closing, so the
 * system Back key never leaves this screen.
 */
package com.privomex.myrugby;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.privomex.myrugby.adapter.BusinessCategoryAdapter;
import com.privomex.myrugby.adapter.ClubLIstSelectionAdapter;
import com.privomex.myrugby.model.Tempdata;
import com.privomex.myrugby.pojo.ClubItemSelect;
import com.privomex.myrugby.util.AppPreferences;

import java.util.ArrayList;

public class ClubSelectDialog extends Activity {
    TextView header;
    BusinessCategoryAdapter categoryAdapterAdapetr;
    ClubLIstSelectionAdapter clubListadapter;

    ImageView closeButton;
    Button selectall;
    ListView catListView;
    LinearLayout topbar;
    ArrayList<ClubItemSelect> clublist;

    private AppPreferences mAppPreferences;
    boolean isVideo=false;
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before setContentView is called.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//will hide the title
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_businesscategory_dialog);

        mAppPreferences=AppPreferences.getInstance(this);
        selectall=(Button)findViewById(R.id.selectalltext);
        selectall.setText("Select All");
        topbar=(LinearLayout)findViewById(R.id.topbar);
        closeButton=(ImageView)findViewById(R.id.closered);
        header=(TextView)findViewById(R.id.cat_text);
        header.setText("Club List");
        selectall.setVisibility(View.INVISIBLE);
        closeButton.setVisibility(View.INVISIBLE);
        mAppPreferences.setColor(this, R.id.topbar);
        mAppPreferences.setFontColor(this, R.id.cat_text);
        // The list shown is whatever the Tempdata singleton holds when this screen is created.
        clublist =Tempdata.getInstance().getClubList();
        catListView = (ListView)findViewById(R.id.category_list);
        clubListadapter = new ClubLIstSelectionAdapter(ClubSelectDialog.this,clublist );
        catListView.setAdapter(clubListadapter);


    }

    /**
     * super is not called, so Back only shows a toast and the activity stays open.
     */
    @Override
    public void onBackPressed() {

        Toast.makeText(getApplicationContext(), "Please Select a Club", Toast.LENGTH_SHORT).show();

    }
}
