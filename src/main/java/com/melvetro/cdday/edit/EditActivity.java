/*
 * Screen that shows an EditFragment for one DayEntity. start puts the entity in the launch Intent
 * as an extra. onCreate reads it back under the same DAY_ENTITY_KEY and passes it to the fragment.
 */
package com.melvetro.cdday.edit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melvetro.cdday.R;
import com.melvetro.cdday.base.BaseActivity;
import com.melvetro.cdday.database.entity.DayEntity;

public class EditActivity extends BaseActivity {

  private static final String DAY_ENTITY_KEY = "bundle_day_entity";

  public static void start(Context context, DayEntity dayEntity) {
    Intent starter = new Intent(context, EditActivity.class);
    starter.putExtra(DAY_ENTITY_KEY, dayEntity);
    context.startActivity(starter);
  }

  @Override
  public int provideContentView() {
    return R.layout.activity_edit;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs only on a fresh launch. On recreation, the fragment added earlier returns with the
    // saved state, so adding it again would create a second one.
    if (savedInstanceState == null) {
      DayEntity dayEntity = getIntent().getParcelableExtra(DAY_ENTITY_KEY);
      loadRootFragment(R.id.container, EditFragment.newInstance(dayEntity));
    }
  }

  @Override
  public void onViewInitialized() {

  }

  @Override
  public void performDataRequest() {

  }
}
