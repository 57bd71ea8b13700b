/*
 * Binds PersonPojo entries to rows that show an avatar and a name. newView builds each row and
 * stores a MsgHolder as its tag, and bindView fills that holder. bindView picks the avatar by kind
 * of entry: a channel gets the official icon or a group icon fetched from the server, the
 * signed-in user's own entry gets a fixed local image and label, and any other contact goes
 * through showContactAvatar. The official flag and the contact icon URLs come from the shared
 * IMCache singleton, so each row shows what that cache holds at bind time.
 */
package cn.com.quarelor.ldbook.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.loader.IMCache;
import cn.com.quarelor.ldbook.model.PersonPojo;
import cn.com.quarelor.ldbook.util.AvatarUtilwx;
import cn.com.quarelor.ldbook.util.BitmapUtils;
import cn.com.quarelor.oa.tools.Constant;
import cn.com.quarelor.spbook.R;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class RecentAdapter extends EnhancedAdapter<PersonPojo> {

    public RecentAdapter(Context ctx) {
        super(ctx);
    }

    /**
     * Replaces the rows instead of appending to them. This override does not call
     * notifyDataSetChanged, so the caller must do that to redraw.
     */
    @Override
    public void addAll(List<PersonPojo> list) {
        dataList.clear();
        dataList.addAll(list);
    }

    @Override
    protected void bindView(View view, Context context, int position) {
        PersonPojo model = getItem(position);
        // The tag is the MsgHolder set in newView, so every view passed in here must have been
        // created by newView.
        MsgHolder holder = (MsgHolder) view.getTag();
        holder.nameView.setText(model.getName());
        if (model.isChannel()) {
            if (IMCache.getInstance().isOfficial(model.getPid())) {
                Uri uri = Uri
                        .parse("res:///" + R.drawable.icon_official);
                holder.imageView.setImageURI(uri);
            } else {
                if (!TextUtils.isEmpty(model.getIcon())) {// 有头像的群组
                    // The failure and placeholder images are set before the request, so a slow or
                    // missing group icon shows the default group image. The URL is built from the
                    // server base URL and the pid: pid 42 gives base + "static/groupIcon/42.png".
                    holder.imageView.getHierarchy().setFailureImage(R.drawable.group_icon);
                    holder.imageView.getHierarchy().setPlaceholderImage(R.drawable.group_icon);
                    Uri uri = Uri.parse(MyApp.getInstance().getHttpBaseUrl()
                            + "static/groupIcon/" + model.getPid() + ".png");
                    holder.imageView.setImageURI(uri);
                } else {
                    holder.imageView.getHierarchy().setFailureImage(R.drawable.group_icon);
                    holder.imageView.getHierarchy().setPlaceholderImage(R.drawable.group_icon);
                    Uri uri = Uri.parse(MyApp.getInstance().getHttpBaseUrl()
                            + "static/groupIcon/" + model.getPid() + ".png");
                    holder.imageView.setImageURI(uri);
                }
            }
        } else {
            String unameUrl = null;
            if (hadLoad) {
                unameUrl = IMCache.getInstance().getContactsCache()
                        .get(model.getUname());
            }
            // When the entry's pid equals the logged-in user's id, the row is shown as the user's
            // own computer, and the name set above is overwritten.
            if(model.getPid().equals(MyApp.getInstance().getAccount().getUserid())){
                AvatarUtilwx.displayLoaclAvatar(R.drawable.my_pc, holder.imageView);
                holder.nameView.setText(R.string.mycomputer);
            }else {
                showContactAvatar(model, holder.imageView);
            }
        }
    }

    /**
     * Uses one of three sources. If IMCache has an icon URL for the pid, that URL is loaded, with
     * a bitmap of the contact's name as placeholder and failure image. Otherwise, if the IMG_WORDS
     * setting is 1, a drawn name bitmap is set directly. In every other case the bundled default
     * person icon is shown.
     */
    private void showContactAvatar(PersonPojo model , SimpleDraweeView simpleDraweeView){
        if(!TextUtils.isEmpty(IMCache.getInstance().getIcon(model.getPid()))){
            simpleDraweeView.getHierarchy().setFailureImage(new BitmapDrawable(BitmapUtils.textAsBitmapLargeText(mContext,R.color.title_bg, model.getName(),500)));
            simpleDraweeView.getHierarchy().setPlaceholderImage(new BitmapDrawable(BitmapUtils.textAsBitmapLargeText(mContext,R.color.title_bg, model.getName(),500)));
            Uri uri = Uri.parse(IMCache.getInstance().getIcon(model.getPid()));
            simpleDraweeView.setImageURI(uri);
        }else if(Constant.getValue("IMG_WORDS", 0) == 1){
            simpleDraweeView.setImageBitmap(BitmapUtils.textAsBitmap(mContext, R.color.title_bg, model.getName(),250));
        }else{
            Uri uri = Uri.parse("res:///" + R.drawable.people_icon);
            simpleDraweeView.setImageURI(uri);
        }
    }

    @Override
    protected View newView(Context context, int position, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.item_persons, null);
        MsgHolder holder = new MsgHolder();
        holder.imageView = (SimpleDraweeView) root.findViewById(R.id.iv_status);
        holder.nameView = (TextView) root.findViewById(R.id.name);
        root.setTag(holder);
        return root;
    }

    private static class MsgHolder {
        SimpleDraweeView imageView;
        TextView nameView;
    }

    /**
     * Set by setHadLoad and never reset. While it is false, bindView skips the contacts-cache
     * lookup by user name.
     */
    private boolean hadLoad;

    public void setHadLoad() {
        this.hadLoad = true;
    }
}
