/*
 * Lists the contact versions stored locally for the logged-in account and, when one is tapped,
 * opens SecondDepartActivity to import contacts. setIndexGridViewAdapter is called once from
 * onCreate: it runs an ActiveAndroid query and binds the result to the list. Each click passes
 * along the superDepartVid extra that this activity was started with.
 */
package cn.com.quarelor.ldbook;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.quarelor.ldbook.adapter.ContactIndexAdapter;
import cn.com.quarelor.ldbook.listener.ConfigureTitleBar;
import cn.com.quarelor.ldbook.model.BarItem;
import cn.com.quarelor.ldbook.model.ContactVersionModel;
import cn.com.quarelor.ldbook.model.DepartPojo;
import cn.com.quarelor.ldbook.model.EmpRow;
import cn.com.quarelor.spbook.R;

import com.activeandroid.query.Select;

import java.util.ArrayList;
import java.util.List;

public class ImportContactIndexActivity extends BaseActivity implements ConfigureTitleBar {

    private ListView contactListView;
    private ContactIndexAdapter contactIndexAdapter;
    private List contactVersionList = new ArrayList();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_contact_index);
        setIndexGridViewAdapter();

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setIndexGridViewAdapter() {
        contactListView = (ListView) findViewById(R.id.contact_index_listview);
        contactListView.setVisibility(View.VISIBLE);

        // Filters on both the account's cid and its vid, then groups by vid, so the query returns
        // at most one row.
        contactVersionList = new Select()
                .from(ContactVersionModel.class)
                .where("vcid = ? and vid=?", MyApp.getInstance().getAccount().getCid(), MyApp.getInstance().getAccount().getVid())
                .groupBy("vid")
                .execute();
        contactIndexAdapter = new ContactIndexAdapter(this, contactVersionList);

        contactListView.setAdapter(contactIndexAdapter);
        contactListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list holds the ContactVersionModel rows from the query, so the cast holds.
                // The clicked row is only checked for null; none of its fields go into the intent.
                ContactVersionModel contactVersionModel = (ContactVersionModel) contactVersionList.get(position);
                if (contactVersionModel == null) {
                    return;
                }
                Intent intent = new Intent(ImportContactIndexActivity.this, SecondDepartActivity.class);
                intent.putExtra("superDepartVid",
                        ImportContactIndexActivity.this.getIntent().getStringExtra("superDepartVid"));
                // Every click sends the same contact_type 1 and an EmpRow whose department comes
                // from DepartPojo.getBaseDepartId4 with "1".
                intent.putExtra("contact_type", 1);
                EmpRow empRow = new EmpRow(1);
                empRow.setDepartId(DepartPojo.getBaseDepartId4("1"));
                intent.putExtra("obj",
                        empRow);
                startActivity(intent);


            }
        });
    }

    @Override
    public String getBarTitle() {
        return getResources().getString(R.string.import_contact_tolocal);
    }

    @Override
    public BarItem getRight() {
        // Returns null in place of a right-hand bar item for this screen.
        return null;
    }

    @Override
    public BarItem getLeft() {
        BarItem left = new BarItem();
        left.drawable = R.drawable.back;
        return left;
    }

}
