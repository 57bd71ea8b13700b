/*
 * Copies MainActivity's route extras from its current intent into its annotated fields each time
 * ARouter injects it.
 */
package cn.daltefen.solbevia.ui.main;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MainActivity substitute = (MainActivity)target;
    // A missing boolean or int extra keeps the field's current value, while a missing string extra
    // sets childTabPos to null.
    substitute.mainTabSwitch = substitute.getIntent().getBooleanExtra("key_main_tab_switch", substitute.mainTabSwitch);
    substitute.mainTabPos = substitute.getIntent().getIntExtra("key_main_tab_pos", substitute.mainTabPos);
    substitute.childTabPos = substitute.getIntent().getStringExtra("key_child_tab_pos");
  }
}
