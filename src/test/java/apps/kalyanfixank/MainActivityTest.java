/*
 * Robolectric tests of the main screen. They check that its three lists get adapters and that its
 * buttons open the admin screen, the privacy page and the store page. They also check that rating
 * asks for storage permission before sharing, and that ViewHolder's file helpers read back what
 * they saved. No intent is actually run; each is read back from the activity's shadow after the
 * click.
 */
package apps.kalyanfixank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import apps.kalyanfixank.activity.AdminActivity;
import apps.kalyanfixank.activity.MainActivity;
import apps.kalyanfixank.javaclass.ViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsTheListsAndTheAdminButtonOpensAdminActivity() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int list : new int[]{R.id.recycle, R.id.recycle2, R.id.recycle3}) {
            // An adapter on each list shows that the screen's lists were wired up during setup.
            assertNotNull(((RecyclerView) main.findViewById(list)).getAdapter());
        }
        View admin = main.findViewById(R.id.btnadmin);
        assertEquals(View.VISIBLE, admin.getVisibility());
        admin.performClick();
        // The intent names AdminActivity as its component, so it is an explicit intent.
        assertEquals(AdminActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void luckyScreenButtonsOpenThePrivacyAndStorePages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnprivacy).performClick();
        assertEquals("https://privacy.example/policy", shadowOf(main).getNextStartedActivity().getDataString());
        main.findViewById(R.id.btnshareapp).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=apps.kalyanfixank", store.getDataString());
    }

    @Test
    public void ratingAsksForStorageThenSharesTheLogoWithTheStoreLink() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnrating).performClick();
        // Without the grant, the first click only requests storage permission, which Robolectric
        // records as a started permission request.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());

        shadowOf(main).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the permission granted, the same button now shares instead.
        main.findViewById(R.id.btnrating).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual share intent in EXTRA_INTENT; that intent carries the store
        // link as text and an attachment as a stream.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=apps.kalyanfixank"));
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void savedFileReadsBackAndAMissingOneReadsEmpty() {
        // A bare View is enough here because the test only calls the file helpers.
        ViewHolder holder = new ViewHolder(new View(RuntimeEnvironment.getApplication()));
        holder.saveFile(RuntimeEnvironment.getApplication(), "saved", "20261217");
        assertEquals("20261217", holder.readFile(RuntimeEnvironment.getApplication(), "saved"));
        // A name that was never saved reads as an empty string rather than null or an error.
        assertEquals("", holder.readFile(RuntimeEnvironment.getApplication(), "missing"));
    }
}
