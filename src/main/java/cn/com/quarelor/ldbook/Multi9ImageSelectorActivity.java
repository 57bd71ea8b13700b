package cn.com.quarelor.ldbook;

/** The picture picker for up to nine pictures (max_select_count), as sign-ins, events and profile edits use it. */
public class Multi9ImageSelectorActivity extends MultiImageSelectorActivity {
}
