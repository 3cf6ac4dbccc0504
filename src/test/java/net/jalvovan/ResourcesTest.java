/*
 * Checks the generated view bindings and the item table against what the build produced.
 * Config(application = Application.class) makes Robolectric use a plain Application, so the app's
 * own application class is not started for these checks.
 */
package net.jalvovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.ContentValues;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import app.binding.AlertBinding;
import app.binding.ContentSubContentListBinding;
import app.database.ItemDatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app's resources, its view bindings and its item database, as the build makes them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {

  @Test
  public void bindingsFindTheirViewsInTheAppLayouts() {
    Application app = RuntimeEnvironment.getApplication();
    app.setTheme(R.style.AppTheme);
    FrameLayout parent = new FrameLayout(app);
    // Inflating with attachToParent set to true adds the layout to parent, so the binding's root
    // must be the parent's first child.
    ContentSubContentListBinding list = ContentSubContentListBinding.inflate(LayoutInflater.from(app), parent, true);
    assertSame(list.rootView, parent.getChildAt(0));
    assertEquals(R.id.content_sub_content_list_recycler_view, list.recyclerView.getId());

    AlertBinding alert = AlertBinding.bind(LayoutInflater.from(app).inflate(R.layout.layout_alert, parent, false));
    assertEquals(R.id.alert_message, alert.alertMessage.getId());
    // Binding a layout without the alert's views must throw NullPointerException, and the message
    // names alert_button_retry as the missing id it reports.
    try {
      AlertBinding.bind(new FrameLayout(app));
      fail("a layout without the alert's views must not bind");
    } catch (NullPointerException expected) {
      assertEquals("Missing required view with ID: net.jalvovan:id/alert_button_retry", expected.getMessage());
    }
  }

  @Test
  public void itemTableKeepsOneRowPerName() {
    // The helper creates its schema on this first getWritableDatabase call.
    SQLiteDatabase db = new ItemDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
    ContentValues row = new ContentValues();
    row.put("name", "k");
    row.put("value", "v");
    // The second insert uses the identical row. insertOrThrow raises SQLiteConstraintException on
    // it, and the empty catch counts that as the pass.
    db.insertOrThrow("Item", null, row);
    try {
      db.insertOrThrow("Item", null, row);
      fail("a second row with the same name must be refused");
    } catch (SQLiteConstraintException expected) {
    }
  }
}
