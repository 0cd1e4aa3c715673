/*
 * Robolectric tests that fill in the admin screen's forms and the editable list rows, then check
 * the toast each button shows and what the main screen's three lists display. Both activities read
 * and write the one process-wide FirebaseDatabase, so a write made through either screen reaches
 * the other screen's lists once the main looper has idled. The helpers type into text views and
 * read them back, click a button and return the newest toast, lay out a list to collect its rows
 * in screen order, and write entries straight to the database.
 */
package apps.kalyanfixank;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apps.kalyanfixank.activity.AdminActivity;
import apps.kalyanfixank.activity.MainActivity;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdminActivityTest {
    MainActivity main;
    AdminActivity admin;

    @Before
    public void startWithAnEmptyDatabase() {
        // Clearing the root drops entries left by earlier tests before the activities start
        // listening, so each test begins with empty lists.
        FirebaseDatabase.getInstance().getReference().removeValue();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // setup runs create, start and resume, so the main screen's lists are already listening
        // when the admin screen writes.
        admin = Robolectric.buildActivity(AdminActivity.class).setup().get();
    }

    /**
     * Works for any TextView, including EditText and Button; a missing id or a view of another
     * type throws.
     */
    static void type(View parent, int id, String text) {
        ((TextView) parent.findViewById(id)).setText(text);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Clicks, lets the write's listeners run, and gives the toast that it showed. */
    static String click(View parent, int id) {
        parent.findViewById(id).performClick();
        // Runs the work queued on the main looper, such as the write's completion listener that
        // shows the toast.
        shadowOf(Looper.getMainLooper()).idle();
        // If the click showed no toast, this returns the text of an earlier toast, or null.
        return ShadowToast.getTextOfLatestToast();
    }

    /** The rows of a list as laid out, top first. */
    static List<View> rows(Activity activity, int list) {
        RecyclerView recycle = activity.findViewById(list);
        // A fixed 1000 by 20000 pixel layout makes the list bind a child for every row that fits,
        // so the children match the list's current data.
        recycle.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        recycle.layout(0, 0, 1000, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < recycle.getChildCount(); i++) {
            rows.add(recycle.getChildAt(i));
        }
        // Child order need not match screen order, for example under a reversed layout, so the
        // rows are sorted by their top edge.
        rows.sort(Comparator.comparingInt(View::getTop));
        return rows;
    }

    View adminView() {
        // The decor view is the root of the admin window, so lookups from it reach every field of
        // the forms.
        return admin.getWindow().getDecorView();
    }

    @Test
    public void addsAGameResultAndALuckyNumberToTheirLists() {
        type(adminView(), R.id.etitle2, "Main Bazar");
        type(adminView(), R.id.eopentime2, "09:30");
        type(adminView(), R.id.eclosetime2, "11:30");
        type(adminView(), R.id.eresult2, "123-45-678");
        // Each form's button reports success with the toast text done.
        assertEquals("done", click(adminView(), R.id.btndone2));
        type(adminView(), R.id.etitlelucky2, "Today");
        type(adminView(), R.id.eresultlucky2, "7");
        assertEquals("done", click(adminView(), R.id.btndonelucky2));

        View game = rows(main, R.id.recycle).get(0);
        // Joining the four fields with spaces checks the title, open time, close time and result
        // in one assertion.
        assertEquals("Main Bazar 09:30 11:30 123-45-678", text(game, R.id.txttitle) + " " + text(game, R.id.txttime)
                + " " + text(game, R.id.txtclosetime) + " " + text(game, R.id.txtnumber));
        View lucky = rows(main, R.id.recycle2).get(0);
        assertEquals("Today 7", text(lucky, R.id.txttitlelucky) + " " + text(lucky, R.id.txtnumberlcky));
    }

    @Test
    public void anEmptyFieldWritesNothing() {
        // Each form gets only a title, so every button meets at least one empty field.
        type(adminView(), R.id.etitle2, "Main Bazar");
        type(adminView(), R.id.etitlelucky2, "Today");
        type(adminView(), R.id.enoticetitle, "Holiday");
        for (int button : new int[]{R.id.btndone2, R.id.btndonelucky2, R.id.btnnoticedone}) {
            assertEquals("please fill all", click(adminView(), button));
        }
        for (int list : new int[]{R.id.recycle, R.id.recycle2, R.id.recycle3}) {
            // None of the three lists (games, lucky numbers and notices) may have gained a row.
            assertEquals(0, rows(main, list).size());
        }
    }

    @Test
    public void aGameRowEditsAndRemovesItsEntry() {
        // The entry is written directly so the test controls its id; the fields come as name and
        // value pairs.
        add("game", "20261217100000", "title", "Main Bazar", "otime", "09:30", "ctime", "11:30", "result", "1");
        View row = rows(main, R.id.recycle).get(0);
        assertEquals("Main Bazar", text(row, R.id.etitle));
        // Emptying one field must make the row's button refuse the edit.
        type(row, R.id.eresult, "");
        assertEquals("please fill all", click(row, R.id.btndone));
        type(row, R.id.etitle, "Night");
        type(row, R.id.eresult, "2");
        assertEquals("done", click(row, R.id.btndone));
        // The rows are fetched again because the adapter rebinds them after the change.
        row = rows(main, R.id.recycle).get(0);
        assertEquals("Night 2", text(row, R.id.txttitle) + " " + text(row, R.id.txtnumber));

        click(row, R.id.btndoneroegame);
        assertEquals(0, rows(main, R.id.recycle).size());
    }

    @Test
    public void aLuckyRowEditsAndRemovesItsEntry() {
        add("lucky", "20261217100000", "title", "Today", "result", "7");
        View row = rows(main, R.id.recycle2).get(0);
        type(row, R.id.eresultlucky, "");
        assertEquals("please fill all", click(row, R.id.btndonelucky));
        type(row, R.id.eresultlucky, "8");
        assertEquals("done", click(row, R.id.btndonelucky));
        assertEquals("8", text(rows(main, R.id.recycle2).get(0), R.id.txtnumberlcky));

        click(rows(main, R.id.recycle2).get(0), R.id.btndoneluckyrowlucky);
        assertEquals(0, rows(main, R.id.recycle2).size());
    }

    @Test
    public void listsShowTheNewestFirst() {
        // The ids compare as text, so 20261218100000 is the newer one. The two lists receive them
        // in opposite orders, so the order of writing cannot explain the result.
        add("game", "20261217100000", "title", "Older");
        add("game", "20261218100000", "title", "Newer");
        add("lucky", "20261218100000", "title", "Newer");
        add("lucky", "20261217100000", "title", "Older");
        for (int[] list : new int[][]{{R.id.recycle, R.id.txttitle}, {R.id.recycle2, R.id.txttitlelucky}}) {
            List<View> rows = rows(main, list[0]);
            assertEquals("Newer", text(rows.get(0), list[1]));
            assertEquals("Older", text(rows.get(1), list[1]));
        }
    }

    @Test
    public void addsANoticeWhoseButtonOpensItsLink() {
        type(adminView(), R.id.enoticelink, "https://notice.example/");
        type(adminView(), R.id.enoticebtnname, "Read");
        type(adminView(), R.id.enoticetxt, "Closed on Sunday");
        type(adminView(), R.id.enoticetitle, "Holiday");
        assertEquals("done", click(adminView(), R.id.btnnoticedone));

        View row = rows(main, R.id.recycle3).get(0);
        assertEquals("Holiday Closed on Sunday Read", text(row, R.id.txttitleabout) + " "
                + text(row, R.id.txttextabout) + " " + text(row, R.id.btndoneabout));
        row.findViewById(R.id.btndoneabout).performClick();
        // The row lives in the main screen, so the link intent is recorded on main.
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " https://notice.example/", view.getAction() + " " + view.getDataString());
    }

    @Test
    public void aNoticeRowEditsAndRemovesItsEntry() {
        add("about", "20261217100000", "title", "Holiday", "txt", "Closed", "btnname", "Read", "link", "https://notice.example/");
        View row = rows(main, R.id.recycle3).get(0);
        assertEquals("https://notice.example/", text(row, R.id.enoticelinkrow));
        type(row, R.id.enoticetxtrow, "");
        assertEquals("please fill all", click(row, R.id.btnnoticedonerow));
        type(row, R.id.enoticetxtrow, "Closed");
        type(row, R.id.enoticetitlerow, "Festival");
        assertEquals("done", click(row, R.id.btnnoticedonerow));
        assertEquals("Festival", text(rows(main, R.id.recycle3).get(0), R.id.txttitleabout));

        click(rows(main, R.id.recycle3).get(0), R.id.btnnoticeremoverow);
        assertEquals(0, rows(main, R.id.recycle3).size());
    }

    /** Writes an entry as the admin screen does, under a chosen id. */
    static void add(String list, String id, String... fields) {
        Map<String, Object> entry = new HashMap<>();
        entry.put("id", id);
        // An odd number of field arguments throws at fields[i + 1].
        for (int i = 0; i < fields.length; i += 2) {
            entry.put(fields[i], fields[i + 1]);
        }
        // The entry is keyed by the same value as its id field, which the lists sort by;
        // updateChildren keeps any other fields of an existing entry.
        FirebaseDatabase.getInstance().getReference().child("kalyan").child(list).child(id).updateChildren(entry);
        // Lets the lists' adapters finish any posted updates before the test reads the rows.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
