/*
 * Shows and edits a list of members in a grid, starting from a JSON array of ids passed in the
 * "pids" extra and looking each one up in the persons cache. sourcePojo keeps the full member
 * list, while the adapter holds whatever the search box currently lets through. toSearch rebuilds
 * the adapter's contents from sourcePojo after every text change and every addition. The adapter's
 * add button opens ForwardActivity for more ids, which come back under request code 3036, and its
 * delete callback drops a member from both lists. Leaving by the title bar back button or the back
 * key returns the remaining ids to the caller.
 */
package cn.com.quarelor.ldbook;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.quarelor.ldbook.adapter.ContactGridAdapter;
import cn.com.quarelor.ldbook.listener.ConfigureTitleBar;
import cn.com.quarelor.ldbook.loader.IMCache;
import cn.com.quarelor.ldbook.model.BarItem;
import cn.com.quarelor.ldbook.model.ContactGridItem;
import cn.com.quarelor.ldbook.model.PersonPojo;
import cn.com.quarelor.ldbook.util.UtilsHelper;
import cn.com.quarelor.spbook.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class PersonActivity extends BaseActivity implements ConfigureTitleBar,View.OnClickListener {
    private EditText searchEditText;
    /**
     * Full unfiltered member list; the adapter may hold only a filtered subset, so additions and
     * removals must update this list too or the next search would lose or restore them.
     */
    private List<ContactGridItem> sourcePojo = new ArrayList<ContactGridItem>();
    private ContactGridAdapter personAdapter;
    private ImageView iv_clear;
    /**
     * Raw JSON array string from the launching intent's "pids" extra; it is only read in onCreate.
     */
    private String pids;

    @Override
    public String getBarTitle() {
        return getString(R.string.jsxxrylb);
    }

    @Override
    public BarItem getLeft() {
        BarItem item = new BarItem();
        item.drawable = cn.com.quarelor.spbook.R.drawable.back;
        // Routes the title bar back button through onBackClick so it returns the same result as
        // the hardware back key.
        item.listener = new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                onBackClick();
            }
        };
        return item;
    }

    @Override
    public BarItem getRight() {
        return null;
    }

    /**
     * Sends the current member ids back as a JSON array string in "pids", the same format onCreate
     * reads, with result code 1. Each id is put at its item's position in the full member list.
     */
    private void onBackClick() {
        try {
            Intent intent = new Intent();
            JSONArray nameArray=new JSONArray();
            int number=sourcePojo.size();
            for(int i=0;i<number;i++){
                ContactGridItem item=sourcePojo.get(i);
                if(!TextUtils.isEmpty(item.getId())){
                    nameArray.put(i,item.getId());
                }
            }
            intent.putExtra("pids", nameArray.toString());
            PersonActivity.this.setResult(1, intent);
        } catch (Exception e) {

        }
        PersonActivity.this.finish();
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code of 0 is Activity.RESULT_CANCELED, so a cancelled pick changes nothing.
        if (resultCode == 0)
            return;
        switch (requestCode) {
            // Matches the request code used by remoteListener when it opens ForwardActivity.
            case 3036:
                ArrayList<String> ids=data.getStringArrayListExtra("ids");
                Map<String,PersonPojo> cacheOrgMap=IMCache.getInstance().getPersonsCache();
                List<ContactGridItem> grids = new ArrayList<ContactGridItem>();
                for(String id : ids){
                    // Ids missing from the persons cache are skipped, so a returned id with no
                    // cached person never reaches the grid.
                    if(cacheOrgMap.containsKey(id)){
                        ContactGridItem gridItem=new ContactGridItem();
                        PersonPojo pojo=cacheOrgMap.get(id);
                        gridItem.setId(pojo.getPid());
                        gridItem.setName(pojo.getName());
                        gridItem.setIcon(pojo.getIcon());
                        // The first-letter field is filled from UtilsHelper.getFullSpell of the
                        // name; toSearch matches the typed key against its start.
                        gridItem.setFirstLetter(UtilsHelper.getFullSpell(gridItem.getName()));
                        grids.add(gridItem);
                    }
                }
                // Add to the full list, then reapply the current search filter.
                personAdapter.addSrouce(new ArrayList<ContactGridItem>(sourcePojo));
                personAdapter.addItems(grids);
                // sourcePojo is rebuilt from the adapter's full contents after the new items are
                // added, so the next filter sees the added members.
                sourcePojo.clear();
                sourcePojo.addAll(personAdapter.getAll());
                toSearch();
                break;
        }
    }





    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.cit_search_delete) {
            // Setting empty text fires afterTextChanged, which hides this icon and reruns
            // toSearch.
            searchEditText.setText("");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_layout);
        pids=getIntent().getStringExtra("pids");
        personAdapter = new ContactGridAdapter(this, cn.com.quarelor.spbook.R.drawable.people_icon);
        personAdapter.setAddListener(remoteListener);
        personAdapter.setDelListener(delListener);
        personAdapter.setNormalModel();
        try {
            // Parsing, lookup and attaching the adapter share one try block, so any exception here
            // skips the rest of it, including setAdapter.
            JSONArray nameArray = new JSONArray(pids);
            Map<String, PersonPojo> cacheOrgMap = IMCache.getInstance().getPersonsCache();
            List<ContactGridItem> grids = new ArrayList<ContactGridItem>();
            for (int i = 0; i < nameArray.length(); i++) {
                // Same cache lookup as onActivityResult: ids without a cached person are dropped,
                // so sourcePojo can be shorter than the incoming array.
                if (cacheOrgMap.containsKey(nameArray.getString(i))) {
                    ContactGridItem gridItem = new ContactGridItem();
                    PersonPojo pojo = cacheOrgMap.get(nameArray.getString(i));
                    gridItem.setId(pojo.getPid());
                    gridItem.setName(pojo.getName());
                    gridItem.setIcon(pojo.getIcon());
                    gridItem.setFirstLetter(UtilsHelper.getFullSpell(gridItem.getName()));
                    grids.add(gridItem);
                }
            }
            personAdapter.addAll(grids);
            sourcePojo.clear();
            sourcePojo.addAll(personAdapter.getAll());
            GridView gridView = (GridView) this.findViewById(R.id.menu_gridView);
            gridView.setAdapter(personAdapter);
        }catch (Exception e){

        }
        iv_clear=(ImageView)findViewById(R.id.cit_search_delete);
        iv_clear.setOnClickListener(this);
        // The clear icon starts hidden and is shown by afterTextChanged only while the search box
        // holds text.
        iv_clear.setVisibility(View.GONE);
        searchEditText = (EditText) findViewById(R.id.cit_search);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action reruns the filter; returning true marks the action
                // as handled.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    toSearch();
                    return true;
                }
                return false;
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(searchEditText.getText())) {
                    iv_clear.setVisibility(View.VISIBLE);
                } else {
                    iv_clear.setVisibility(View.GONE);
                }
                // Filters on every edit, so clearing the text through the clear icon also restores
                // the full list.
                toSearch();
            }
        });
    }

    /**
     * Add button handler: it passes the adapter's current ids with "checked" set to true to
     * ForwardActivity, and the picked "ids" come back in onActivityResult.
     */
    private View.OnClickListener remoteListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(PersonActivity.this, ForwardActivity.class);
            intent.putExtra("checked", true);
            intent.putExtra("ids", personAdapter.getIds());
            startActivityForResult(intent, 3036);
        }

    };
    private ContactGridAdapter.DelMemberListener delListener = new ContactGridAdapter.DelMemberListener() {

        @Override
        public void delMember(ContactGridItem member) {
            personAdapter.remove(member);
            // Removed from sourcePojo as well; otherwise the next toSearch would put the member
            // back into the grid.
            sourcePojo.remove(member);
            personAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // onBackClick sets the result and finishes, and the key is then still passed on to the
            // superclass.
            onBackClick();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * With empty search text, the adapter gets sourcePojo back as its source. Otherwise the
     * adapter is cleared and refilled with each named item whose name contains the key
     * (case-sensitive) or whose first-letter field starts with the key, ignoring case. Example:
     * key "AB" against first-letter value "abcde" matches because both sides are lowercased to
     * "ab" and "abcde". Items with an empty name are never shown while a key is set.
     */
    private void toSearch(){
        if(TextUtils.isEmpty(searchEditText.getText())){
            personAdapter.addSrouce(sourcePojo);
        }else{
            personAdapter.clear();
            String key=searchEditText.getText().toString();
            for(ContactGridItem item:sourcePojo){
                if(TextUtils.isEmpty(item.getName())){
                    continue;
                }else if(item.getName().contains(key)){
                    personAdapter.addItem(item);
                }else if(!TextUtils.isEmpty(item.getFirstLatter())&&item.getFirstLatter().toLowerCase().startsWith(key.toLowerCase())){
                    personAdapter.addItem(item);
                }
            }
        }

        // A single refresh after either branch makes the grid show the rebuilt contents.
        personAdapter.notifyDataSetChanged();
    }



}
