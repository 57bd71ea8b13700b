/*
 * Screen for composing or editing an article made of a cover image, a title, an introduction and
 * an ordered list of text, image and video entries. The entries live in list and are mirrored into
 * ItemAdapter, whose addAll replaces its contents, so every change to list is followed by
 * adapter.addAll(list). New entries and replacement pictures come back through onActivityResult,
 * while text edits arrive as TextEvent and cover changes as SetCoverEvent over EventBus. In edit
 * mode getData fills the screen from the server; otherwise a bundled default cover is used.
 * Publishing calls combine to flatten everything into a marker string plus a list of files, then
 * hands both to FileSetActivity.
 */
package cn.com.quarelor.ldbook.adapter.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.com.quarelor.ldbook.FileSetActivity;
import cn.com.quarelor.ldbook.ImagesGridActivity;
import cn.com.quarelor.ldbook.adapter.EnhancedAdapter;
import cn.com.quarelor.ldbook.event.BaseEvent;
import cn.com.quarelor.ldbook.event.TextEvent;
import cn.com.quarelor.ldbook.model.ContentBean;
import cn.com.quarelor.ldbook.model.ImageItem;
import cn.com.quarelor.ldbook.model.ParagraphModel;
import cn.com.quarelor.ldbook.tools.AndroidImagePicker;
import cn.com.quarelor.ldbook.tools.FileUtils;
import cn.com.quarelor.ldbook.util.FragmentUtil;
import cn.com.quarelor.oa.tools.Utils;
import cn.com.quarelor.oa.tools.Constant;
import cn.com.quarelor.spbook.R;

import com.activeandroid.util.Log;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.loopj.android.http.MyJsonHttpResponseHandler;
import com.zhy.http.okhttp.OkHttpUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReleaseFragment extends Fragment implements View.OnClickListener {

    /**
     * Request codes for picking content images, a video and the cover; dynamic_code values start
     * at 10000, so row positions of zero or more never collide with these three.
     */
    public static final int REQ_IMAGE = 1433;
    public static final int REQ_VIDEO = 1434;
    public static final int REQ_CORVER_IMAGE = 1435;
    private SimpleDraweeView image;
    private ListView listView;
    private ImageView addView;
    private EditText introduction;
    private TextView addTitleView;
    private ItemAdapter adapter;
    private LinearLayout optionView;
    /**
     * Request code of the pending single-image replacement: row position plus 10000, e.g. row 3
     * gives 10003, and onActivityResult subtracts 10000 to get back 3.
     */
    private int dynamic_code = 0;
    /**
     * Set from the isEdit argument in onCreate; when true initView loads the article for messageId
     * instead of building the default cover.
     */
    private boolean isEdit = false;
    private String messageId = "";
    /**
     * Ordered entries of the article; combine walks it in this order, and ItemAdapter is refilled
     * from it through addAll after each change.
     */
    private List<ContentBean> list = new ArrayList();
    /**
     * Marker string built by combine and sent as the msgContentStr extra.
     */
    private String msgContentStr = "";
    /**
     * Cover image; combine prefers its temp path (a picked or cropped file) over imgpath.
     */
    private ContentBean coverBean;
    /**
     * Builds an entry by source: 0 a text entry showing drawable localRes, 1 an image from
     * localRes when non-zero or else from path, 2 a video from path. Any other source returns
     * null, so callers pass only these three values.
     */
    private ContentBean addItem(int source, int localRes, String path) {
        ContentBean item = null;
        if (source == 0) {
            item = new ContentBean(localRes, "", 0);
        } else if (source == 1) {
            if (localRes != 0) {
                // 本地
                item = new ContentBean(localRes, "", 1);
            } else {
                item = new ContentBean(path, "", 1);
            }
        } else if (source == 2) {
            item = new ContentBean(path, "", 2);
        }
        return item;
    }

    /**
     * Files to upload, built by combine: the cover first, then one per image or video entry in
     * list order.
     */
    private List<ParagraphModel> tempList = new ArrayList<>();

    // 组合显示内容
    private void combine() {

        // Rebuilds tempList and msgContentStr from scratch on each call, so calling it twice gives
        // the same result. Example: cover cover.jpg, a text entry "hi" and an image a.png with
        // caption "x" give "@cover@#paragraph#hi#paragraph#@img@#text#x" and files named file0.jpg
        // and file1.png; text entries add no file, so the number in each name counts files, not
        // paragraphs.
        tempList.clear();
        File file = null;
        // Cover file is the temp path if set, else imgpath; coverBean must already be set by
        // initView, getData or a cover event.
        if(TextUtils.isEmpty(coverBean.getTempPath()))
            file = new File(coverBean.getImgpath());
            else
            file = new File(coverBean.getTempPath());


        // Upload name is "file" plus the current tempList size plus the original extension; the
        // file name must contain a dot, since lastIndexOf returns -1 otherwise and substring(-1)
        // throws.
        ParagraphModel drawable = new ParagraphModel("file" + tempList.size() + file.getName().substring(file.getName().lastIndexOf(".")), file);
        tempList.add(drawable);

        StringBuffer sb = new StringBuffer();
        // The cover marker always opens the string, matching the cover file at tempList index 0.
        sb.append("@cover@");
        String typeName = "";

        for (int i = 0; i < list.size(); i++) {
            ContentBean contentBean = list.get(i);
            int type = contentBean.getType();
            // Each entry starts with #paragraph#; text entries append their text directly, image
            // and video entries append @img@ or @video@ and then an optional #text# caption.
            switch (type) {
                case 0:
                    sb.append("#paragraph#");
                    sb.append(contentBean.getContent());
                    break;
                case 1:
                    sb.append("#paragraph#");
                    typeName = "@img@";
                    sb.append(typeName);
                    if (!TextUtils.isEmpty(contentBean.getContent())) {
                        sb.append("#text#");
                        sb.append(contentBean.getContent());
                    }
                     // The image file is read from imgpath, which a picture picked for this row
                     // may have replaced.
                     file = new File(contentBean.getImgpath());
                    drawable = new ParagraphModel("file" + tempList.size() + file.getName().substring(file.getName().lastIndexOf(".")), file);
                    tempList.add(drawable);
                    break;
                case 2:
                    sb.append("#paragraph#");
                    typeName = "@video@";
                    sb.append(typeName);

                    if (!TextUtils.isEmpty(contentBean.getContent())) {
                        sb.append("#text#");
                        sb.append(contentBean.getContent());
                    }
                    file = new File(contentBean.getImgpath());
                    drawable = new ParagraphModel("file" + tempList.size() + file.getName().substring(file.getName().lastIndexOf(".")), file);
                    tempList.add(drawable);
                    break;
            }

        }

        msgContentStr = sb.toString();
    }

    /**
     * List adapter for list; row views are cached through the ViewHolder tag set in newView.
     */
    private class ItemAdapter extends EnhancedAdapter<ContentBean> {

        public ItemAdapter(Context context) {
            super(context);
        }

        @Override
        public void addAll(List<ContentBean> newBeanList) {
            // Clearing first makes addAll a replace: callers always pass the whole list, so
            // without this each refresh would duplicate every row.
            dataList.clear();
            super.addAll(newBeanList);
            notifyDataSetChanged();
        }

        @Override
        protected void bindView(View bindView, Context context, final int position) {
            // The tag is always set in newView, so the cast holds for views this adapter creates.
            ViewHolder viewHolder = (ViewHolder) bindView.getTag();
            final ContentBean bean = dataList.get(position);
            if (bean.getType() == 0) {
                Uri uri = Uri.parse("res:///" + bean.getResId());
                viewHolder.iconView.setImageURI(uri);
            } else if (bean.getType() == 1) {
                if (bean.getImgpath().contains("http")) {
                    viewHolder.iconView.setImageURI(bean.getImgpath());
                } else {
                    viewHolder.iconView.setImageURI(Uri.parse("file://" + bean.getImgpath()));
                }
            } else if (bean.getType() == 2) {
                viewHolder.iconView.setImageURI(Uri.parse("file://" + bean.getImgpath()));

            }
            // Empty captions clear any recycled text and show a hint instead.
            if (!TextUtils.isEmpty(dataList.get(position).getContent())) {
                viewHolder.contentView.setText(dataList.get(position).getContent());
            } else {
                viewHolder.contentView.setText("");
                viewHolder.contentView.setHint("点击添加文字");
            }

            // Only image rows respond: the picker opens in mode 0 with the camera shown, and the
            // row is encoded in dynamic_code so the result replaces this row's picture.
            viewHolder.iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean.getType() == 1) {
                        dynamic_code = position + 10000;
                        AndroidImagePicker.getInstance().setSelectMode(0);
                        AndroidImagePicker.getInstance().setShouldShowCamera(true);
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), ImagesGridActivity.class);
                        getActivity().startActivityForResult(intent, dynamic_code);
                    }
                }
            });

            viewHolder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position goes into the bundle; onUserEvent(TextEvent) uses an event's
                    // position as an index into list.
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    bundle.putString("title", "编辑内容");
                    if (!TextUtils.isEmpty(bean.getContent())) {
                        bundle.putString("text", bean.getContent());
                    }
                    FragmentUtil.navigateToInNewFragment(getActivity(), AddTextFragment.class, bundle);
                }
            });
            viewHolder.closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the row from both the adapter data and list so the two stay at the
                    // same indices that dynamic_code and TextEvent positions rely on.
                    dataList.remove(position);
                    ReleaseFragment.this.list.remove(position);
                    notifyDataSetChanged();
                }
            });

        }

        @Override
        protected View newView(Context context, int position, ViewGroup parent) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.item_edit_content, null);
            ViewHolder viewHolder = new ViewHolder();

            viewHolder.closeView = convertView.findViewById(R.id.closeView);
            viewHolder.iconView = convertView.findViewById(R.id.iconView);
            viewHolder.contentView = convertView.findViewById(R.id.contentView);

            convertView.setTag(viewHolder);
            return convertView;
        }

        class ViewHolder {
            ImageView closeView;
            SimpleDraweeView iconView;
            TextView contentView;
        }
    }


    /**
     * Content array parsed in getData; each successful response replaces it.
     */
    private JSONArray msgcontentarr = null;

    private void getData() {
        // messageId comes from the fragment arguments; CMS_URL also prefixes the cover and every
        // image and video path in the response.
        String url = Constant.getValue("CMS_URL") + "/cms/articleController/getArticleContent.do?messageId=" + messageId;

        OkHttpUtils.getInstance().get().url(url).build().execute(new MyJsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                try {
                    // msgAll supplies the cover image; msgAllMap supplies the title, the
                    // introduction and a JSON array, encoded as a string, that lists the entries.
                    JSONObject msgAll = jsonObject.getJSONObject("msgAll");
                                    image.setImageURI(Constant.getValue("CMS_URL") + msgAll.getString("headImg"));
                    coverBean = new ContentBean(Constant.getValue("CMS_URL") + msgAll.getString("headImg"), "", 0);
                    JSONObject msgAllMap = jsonObject.getJSONObject("msgAllMap");
                    addTitleView.setText(msgAllMap.getString("msgtitle"));
                    introduction.setText(msgAllMap.getString("introduction"));
                    msgcontentarr = new JSONArray(msgAllMap.getString("msgcontentarr"));
                    if (msgcontentarr != null) {
                        // Each element's type picks the entry kind: text uses the text field, img
                        // and video use the img path; captions are read with optString, so a
                        // missing one becomes an empty string.
                        for (int i = 0; i < msgcontentarr.length(); i++) {
                            JSONObject json = msgcontentarr.getJSONObject(i);
                            ContentBean item = null;

                            String type = json.getString("type");
                            if (type.equals("text")) {
                                item = addItem(0, R.drawable.icon_text_big, null);
                                item.setContent(json.optString("text"));
                            } else if (type.equals("img")) {
                                item = addItem(1, 0, Constant.getValue("CMS_URL") + json.getString("img"));
                                item.setContent(json.optString("text"));
                            } else if (type.equals("video")) {
                                item = addItem(2, R.drawable.icon_text_big,Constant.getValue("CMS_URL") + json.getString("img"));
                                item.setContent(json.optString("text"));
                            }

                            list.add(item);
                            // Refreshing inside the loop redraws after each entry; since addAll
                            // replaces, the final view matches list.
                            adapter.addAll(list);
                        }
                    }
                } catch (JSONException e) {
                    // A parse error stops the loop; entries already added stay in list and on
                    // screen.
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Wires the toolbar, the header with cover, title and introduction, and the entry list, then
     * loads the article or the default cover. adapter must already exist, which onCreate ensures.
     */
    public void initView(View rootView) {


        final ImageView input_version = rootView.findViewById(R.id.input_version);
        input_version.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button closes the hosting activity without saving.
                getActivity().finish();

            }
        });

        final ImageView add_img = rootView.findViewById(R.id.add_img);
        add_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Publishing needs a non-blank title and introduction; either missing shows a
                // toast and returns before combine runs.
                if (TextUtils.isEmpty(addTitleView.getText().toString().trim())) {
                    Utils.showToast("标题不能为空", getActivity());
                    return;
                }
                if (TextUtils.isEmpty(introduction.getText().toString().trim())) {
                    Utils.showToast("导读不能为空", getActivity());
                    return;
                }
                combine();
                Intent intent = new Intent(getActivity(), FileSetActivity.class);

                intent.putExtra("msgTitle", addTitleView.getText().toString());
                intent.putExtra("introduction", introduction.getText().toString());
                intent.putExtra("musicid", "");
                intent.putExtra("msgContentStr", msgContentStr);
                // tempList is sent as a Serializable extra, and the activity finishes right after
                // launching FileSetActivity.
                intent.putExtra("fileMap", (Serializable) tempList);
                startActivity(intent);
                getActivity().finish();
            }
        });

        //ListView头部
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View headView = inflater.inflate(R.layout.header_content_listview, null);

        image = (SimpleDraweeView) headView.findViewById(R.id.image);
        addTitleView = headView.findViewById(R.id.addTitleView);
        ImageView addMusicView = headView.findViewById(R.id.addMusicView);
        ImageView editCoverView = headView.findViewById(R.id.editCoverView);
        introduction = headView.findViewById(R.id.introduction);

        listView = rootView.findViewById(R.id.listView);
        // The header is added before setAdapter below, which ListView required for header views
        // before Android 4.4.
        listView.addHeaderView(headView);

        ImageView addTextView = rootView.findViewById(R.id.addTextView);
        ImageView addImgView = rootView.findViewById(R.id.addImgView);
        ImageView addVideoView = rootView.findViewById(R.id.addVideoView);
        addView = rootView.findViewById(R.id.addView);
        optionView = rootView.findViewById(R.id.optionView);

        addTitleView.setOnClickListener(this);
        addMusicView.setOnClickListener(this);
        editCoverView.setOnClickListener(this);
        addTextView.setOnClickListener(this);
        addImgView.setOnClickListener(this);
        addVideoView.setOnClickListener(this);
        addView.setOnClickListener(this);

        // The underline marks the title as tappable; tapping it opens the title editor through
        // onClick.
        addTitleView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        listView.setAdapter(adapter);

        if (isEdit)
            getData();
        else {
            // New article: the bundled top_pic_31 drawable becomes the cover, shown directly and
            // also written to cover.jpg in the external cache so it has a file path for upload.
            int resId = getResources().getIdentifier("top_pic_31", "drawable", getActivity().getPackageName());
            Uri uri = Uri.parse("res:///" + resId);
            image.setImageURI(uri);

            Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(resId)).getBitmap();
            File file = null;
            String path = "";
            path = FileUtils.getExternalCacheDirectory(getActivity()) + "/cover.jpg";
            file = new File(path);

            // The file is written only when absent, so later screens reuse the existing cover.jpg;
            // a write failure is only logged and the path is used anyway.
            if (!file.exists()) {
                try {
                    FileOutputStream fos = null;
                    fos = new FileOutputStream(path);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.close();
                } catch (Exception e) {
                    Log.e("TAG", "", e);
                }
            }
            coverBean = new ContentBean(file.getAbsolutePath(), "", 0);
            // The cover also becomes the first image entry, which the cover-picking result keeps
            // in step by updating list.get(0).
            list.add(addItem(1, 0, file.getAbsolutePath()));
            adapter.addAll(list);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picked images arrive in one of three forms, checked in order: a single photoPath, an
        // images list of paths, or the picker's own selection; each path becomes a new image entry
        // appended at the end.
        if (requestCode == REQ_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && !TextUtils.isEmpty(data.getStringExtra("photoPath"))) {
                    list.add(addItem(1, 0, data.getStringExtra("photoPath")));
                } else if (data != null && data.getSerializableExtra("images") != null) {
                    List<String> pathList = (List<String>) data.getSerializableExtra("images");

                    for (String path : pathList) {
                        list.add(addItem(1, 0, path));
                    }
                } else {
                    List<ImageItem> images = AndroidImagePicker.getInstance().getSelectedImages();

                    if (images.size() > 0) {


                        for (int i = 0; i < images.size(); i++) {
                            list.add(addItem(1, 0, images.get(i).path));
                        }
                    }
                }
                adapter.addAll(list);
            }
        } else if (requestCode == REQ_VIDEO) {
            if (getActivity() == null) return;
            if (resultCode == Activity.RESULT_OK) {
                // The video picker returns a content URI; querying its DATA column gives the file
                // path stored in the entry.
                Uri selectedVideo = data.getData();
                String[] filePathColumn = {MediaStore.Video.Media.DATA};
                Cursor cursor = getActivity().getContentResolver().query(selectedVideo, filePathColumn, null, null, null);
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String picturePath = cursor.getString(columnIndex);
                list.add(addItem(2, R.drawable.icon_text_big, picturePath));
                adapter.addAll(list);
                cursor.close();
            }
        } else if (requestCode == REQ_CORVER_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                if (!TextUtils.isEmpty(data.getStringExtra("photoPath"))) {
                    // Evicting the cached image first makes Fresco reload the file even when the
                    // crop reuses the same path.
                    Fresco.getImagePipeline().evictFromCache(Uri.parse(data.getStringExtra("photoPath")));
                }
                if (!TextUtils.isEmpty(data.getStringExtra("photoPath"))) {
                    coverBean.setTempPath(data.getStringExtra("photoPath"));
                    image.setImageURI(Uri.parse("file://" + data.getStringExtra("photoPath")));
                    // Keeps the first entry, which initView creates from the cover, pointing at
                    // the new picture.
                    if(list.size()>0)
                    list.get(0).setImgpath(data.getStringExtra("photoPath"));
                }
                adapter.addAll(list);
            }
        } else {
            //获取图的
            if (requestCode == dynamic_code) {
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null && !TextUtils.isEmpty(data.getStringExtra("photoPath"))) {
                        // The row is dynamic_code minus 10000. When several paths come back, each
                        // overwrites the one before, so the last stays.
                        list.get(dynamic_code - 10000).setImgpath(data.getStringExtra("photoPath"));
                    } else if (data != null && data.getSerializableExtra("images") != null) {
                        List<String> pathList = (List<String>) data.getSerializableExtra("images");

                        for (String path : pathList) {
                            list.get(dynamic_code - 10000).setImgpath(path);
                        }
                    } else {
                        List<ImageItem> images = AndroidImagePicker.getInstance().getSelectedImages();

                        if (images.size() > 0) {


                            for (int i = 0; i < images.size(); i++) {
                                list.get(dynamic_code - 10000).setImgpath(images.get(i).path);
                            }
                        }
                    }
                    adapter.addAll(list);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the header and toolbar buttons registered in initView.
        int id = v.getId();
        if (id == R.id.addTitleView) {
            Bundle bundle = new Bundle();
            // Position -1 marks a title edit; onUserEvent(TextEvent) sends such content to
            // addTitleView instead of list.
            bundle.putInt("position", -1);
            bundle.putString("title", "编辑标题");
            FragmentUtil.navigateToInNewFragment(getActivity(), AddTextFragment.class, bundle);

        } else if (id == R.id.addMusicView) {

        } else if (id == R.id.editCoverView) {
            AndroidImagePicker.getInstance().setSelectMode(0);
            AndroidImagePicker.getInstance().setShouldShowCamera(true);
            Intent intent = new Intent();
            // isCrop is passed to the picker for the cover; the result comes back under
            // REQ_CORVER_IMAGE.
            intent.putExtra("isCrop", true);
            intent.setClass(getActivity(), ImagesGridActivity.class);
            getActivity().startActivityForResult(intent, REQ_CORVER_IMAGE);


        } else if (id == R.id.addTextView) {
            // Text entries start empty, so their row shows the hint until text is added.
            list.add(addItem(0, R.drawable.icon_text_big, null));
            adapter.addAll(list);

        } else if (id == R.id.addImgView) {
            // Mode 1 here, unlike mode 0 for the cover and for a row replacement; results arrive
            // under REQ_IMAGE.
            AndroidImagePicker.getInstance().setSelectMode(1);
            AndroidImagePicker.getInstance().setShouldShowCamera(true);
            Intent intent = new Intent();
            intent.setClass(getActivity(), ImagesGridActivity.class);
            getActivity().startActivityForResult(intent, REQ_IMAGE);


        } else if (id == R.id.addVideoView) {
            // Uses the system picker over external video media; the result is read back through
            // MediaStore in onActivityResult.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            intent.setType("video/*");
            getActivity().startActivityForResult(intent, REQ_VIDEO);


        } else if (id == R.id.addView) {
            // The add button gives way to the bar holding the text, image and video options.
            addView.setVisibility(View.GONE);
            optionView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so text and cover events reach this
        // fragment for its whole lifetime.
        EventBus.getDefault().register(this);

        if (getArguments() != null) {
            // Arguments present but without isEdit default to edit mode; with no arguments at all
            // isEdit stays false.
            isEdit = getArguments().getBoolean("isEdit", true);
            messageId = getArguments().getString("messageId");
        }

        // Created before onCreateView so initView can attach it and getData or the default cover
        // can fill it.
        adapter = new ItemAdapter(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_release, null);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(TextEvent event) {
        // Empty content is ignored in both branches, so clearing the text in the editor keeps the
        // old title or caption.
        if (event.getPosition() == -1) {
            if (!TextUtils.isEmpty(event.getContent())) {
                addTitleView.setText(event.getContent());
            }
        } else {
            if (!TextUtils.isEmpty(event.getContent())) {
                list.get(event.getPosition()).setContent(event.getContent());
                adapter.addAll(list);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(SetCoverEvent event) {
        // Both paths are replaced from the event; the preview shows the temp path after evicting
        // its cache entry, so an overwritten file is redrawn.
        coverBean.setImgpath(event.getImgpath());
        coverBean.setTempPath(event.getTempath());

        Uri uri = Uri.parse(String.format("file://%s", coverBean.getTempPath()));
        Fresco.getImagePipeline().evictFromCache(uri);
        image.setImageURI(uri);

    }

    /**
     * Event carrying a cover's image path and temp path, consumed by onUserEvent(SetCoverEvent).
     */
    public static class SetCoverEvent extends BaseEvent {

        private String imgpath;
        private String tempath;

        public SetCoverEvent(String imgpath, String tempath) {
            this.imgpath = imgpath;
            this.tempath = tempath;

        }

        public String getImgpath() {
            return imgpath;
        }

        public String getTempath() {
            return tempath;
        }

        public void setImgpath(String imgpath) {
            this.imgpath = imgpath;
        }

        public void setTempath(String tempath) {
            this.tempath = tempath;
        }
    }
}
