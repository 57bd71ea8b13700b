/*
 * Copies routing extras into a WelcomeActivity. inject casts the target and reads the link and
 * push Parcelables and the three handle flags from its intent by key. Both this class and the
 * activity's @Autowired names use the same keys.
 */
package cn.daltefen.solbevia.ui.splash.welcome;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WelcomeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WelcomeActivity substitute = (WelcomeActivity)target;
    // A missing Parcelable key overwrites the field with null.
    substitute.linkData = substitute.getIntent().getParcelableExtra("key_link_data");
    substitute.pushData = substitute.getIntent().getParcelableExtra("key_push_data");
    // Each boolean uses the field's current value as the default, so a missing key keeps whatever
    // the field held.
    substitute.linkHandle = substitute.getIntent().getBooleanExtra("key_link_handle", substitute.linkHandle);
    substitute.pushHandle = substitute.getIntent().getBooleanExtra("key_push_handle", substitute.pushHandle);
    substitute.showHandle = substitute.getIntent().getBooleanExtra("key_show_handle", substitute.showHandle);
  }
}
