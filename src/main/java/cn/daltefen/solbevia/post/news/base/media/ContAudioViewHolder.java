/*
 * Holder that wraps an audio card and configures it from an AudioObject; the constructor also
 * stores the holder as its root view's tag.
 */
package cn.daltefen.solbevia.post.news.base.media;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.AudioObject;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.custom.view.media.NormDetailAudioViewCard;

import app.util.SafeParser;

public class ContAudioViewHolder extends RecyclerView.ViewHolder {

    public NormDetailAudioViewCard audioView;

    public ContAudioViewHolder(View itemView) {
        super(itemView);
        bindView(itemView);
        itemView.setTag(this);
    }


    public void bindView(View itemView) {
        audioView = itemView.findViewById(R.id.ini_audio_view);
    }

    public void bindAudio(String pic, ListContObject content, AudioObject audioObject) {
        // The parsed duration is taken as seconds and turned into milliseconds, for example 12.5
        // becomes 12500; the int cast drops any fraction of a millisecond.
        float durationSec = SafeParser.parseFloatOrZero(audioObject.getDuration());
        int duration = (int) (durationSec * 1000);
        audioView.setUpVoice(audioObject.getUrl(),
                audioObject.getName(), pic, content, duration);
    }

}
