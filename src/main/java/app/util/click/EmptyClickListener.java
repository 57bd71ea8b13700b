/*
 * Click listener that ignores every click; onClick has an empty body.
 */
package app.util.click;

import android.view.View;

public class EmptyClickListener implements View.OnClickListener{

  @Override
  public void onClick(View v) {

  }
}
