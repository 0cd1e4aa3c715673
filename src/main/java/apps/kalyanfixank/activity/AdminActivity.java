/*
 * Lets an operator publish three kinds of records to the Firebase Realtime Database. Notices go
 * under kalyan/about, game entries under kalyan/game, and lucky entries under kalyan/lucky.
 * onCreate looks up every input field and wires three buttons. Each button reads its own group of
 * fields and shows a toast instead of writing if any field is empty. Otherwise it writes one map
 * under a key built from the current time and reports success or failure with a toast.
 * GameResultFragment and LuckyNumberFragment read the game and lucky nodes back, ordered by the
 * same id field.
 */
package apps.kalyanfixank.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import apps.kalyanfixank.R;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessaging;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class AdminActivity extends AppCompatActivity {
    /**
     * These hold the node that the last click wrote to. Each handler reassigns its reference
     * before writing, so no target carries over from an earlier click, even though the notice and
     * game handlers share referencesend.
     */
    DatabaseReference reference, referencesend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin);

        // This subscribes the device to the messaging topic "all" each time the screen is created.
        // The call is asynchronous and its result is not checked here.
        FirebaseMessaging.getInstance().subscribeToTopic("all");

        // These fields feed the notice record written under kalyan/about.
        EditText enoticelink =findViewById(R.id.enoticelink);
        EditText enoticebtnname=findViewById(R.id.enoticebtnname);
        EditText enoticetxt=findViewById(R.id.enoticetxt);
        EditText enoticetitle=findViewById(R.id.enoticetitle);
        Button btnnoticedone=findViewById(R.id.btnnoticedone);

        // These fields feed a game entry under kalyan/game. The open and close times are stored as
        // typed, not parsed.
        EditText etitle=findViewById(R.id.etitle2);
        EditText eopentime=findViewById(R.id.eopentime2);
        EditText eclosetime=findViewById(R.id.eclosetime2);
        EditText eresult=findViewById(R.id.eresult2);
        Button btndone=findViewById(R.id.btndone2);
        Button btndonelucky=findViewById(R.id.btndonelucky2);

        // These fields feed a lucky entry under kalyan/lucky.
        EditText etitlelucky=findViewById(R.id.etitlelucky2);
        EditText eresultlucky=findViewById(R.id.eresultlucky2);

        btnnoticedone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The single | evaluates every test, unlike ||, but gives the same outcome: any
                // empty field blocks the write. Whitespace-only input is not empty here, so a
                // field holding two spaces passes.
                if (enoticelink.getText().toString().equals("") | enoticebtnname.getText().toString().equals("") | enoticetxt.getText().toString().equals("") | enoticetitle.getText().toString().equals("")) {

                    Toast.makeText(AdminActivity.this, "please fill all", Toast.LENGTH_SHORT).show();

                }
                else {
                    // The key is fourteen digits, most significant unit first, so string order
                    // matches time order and the readers' orderByChild("id") lists entries
                    // chronologically. It comes from the device clock in its default time zone.
                    // Two saves in the same second produce the same key, and the second
                    // updateChildren merges its fields into the first record rather than adding a
                    // new one.
                    String sendkey = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());

                    referencesend = FirebaseDatabase.getInstance().getReference().child("kalyan").child("about");

                    // The id child repeats the key so the list screens can sort on it. The other
                    // children keep the notice text exactly as typed.
                    HashMap<String,Object> hashMap=new HashMap<>();
                    hashMap.put("id",sendkey);
                    hashMap.put("link",enoticelink.getText().toString());
                    hashMap.put("btnname",enoticebtnname.getText().toString());
                    hashMap.put("txt",enoticetxt.getText().toString());
                    hashMap.put("title",enoticetitle.getText().toString());

                    // updateChildren writes only the listed children under the key. The listener
                    // runs once the write completes or fails and turns task.isSuccessful() into a
                    // "done" or "failed" toast.
                    referencesend.child(sendkey).updateChildren(hashMap).addOnCompleteListener(new OnCompleteListener() {
                        @Override
                        public void onComplete(@NonNull Task task) {
                            Toast.makeText(AdminActivity.this, task.isSuccessful() ? "done" : "failed", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });


        btndonelucky.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (etitlelucky.getText().toString().equals("") |  eresultlucky.getText().toString().equals("")) {

                    Toast.makeText(AdminActivity.this, "please fill all", Toast.LENGTH_SHORT).show();

                }
                else {
                    // This follows the same flow as the notice handler with only title and result.
                    // These child names line up with what LuckyNumberFragment reads back through
                    // getId, getTitle and getResult, so renaming one here needs the matching
                    // change there.
                    reference= FirebaseDatabase.getInstance().getReference().child("kalyan").child("lucky");
                    String key = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());

                    HashMap<String, Object> hashMap = new HashMap<>();

                    hashMap.put("id",key);
                    hashMap.put("title",etitlelucky.getText().toString());
                    hashMap.put("result",eresultlucky.getText().toString());

                    reference.child(key).updateChildren(hashMap).addOnCompleteListener(new OnCompleteListener() {
                        @Override
                        public void onComplete(@NonNull Task task) {
                            Toast.makeText(AdminActivity.this, task.isSuccessful() ? "done" : "failed", Toast.LENGTH_SHORT).show();
                        }
                    });


                }

            }
        });

        btndone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etitle.getText().toString().equals("") | eopentime.getText().toString().equals("") | eclosetime.getText().toString().equals("") | eresult.getText().toString().equals("")) {

                    Toast.makeText(AdminActivity.this, "please fill all", Toast.LENGTH_SHORT).show();

                }

                else {

                    // This reuses referencesend, now pointed at kalyan/game. The otime and ctime
                    // children are read back in GameResultFragment through getOtime and getCtime,
                    // so their names must stay in step.
                    referencesend = FirebaseDatabase.getInstance().getReference().child("kalyan").child("game");
                    String key = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());

                    HashMap<String, Object> hashMap = new HashMap<>();

                    hashMap.put("id",key);
                    hashMap.put("title",etitle.getText().toString());
                    hashMap.put("otime",eopentime.getText().toString());
                    hashMap.put("ctime",eclosetime.getText().toString());
                    hashMap.put("result",eresult.getText().toString());

                    referencesend.child(key).updateChildren(hashMap).addOnCompleteListener(new OnCompleteListener() {
                        @Override
                        public void onComplete(@NonNull Task task) {
                            Toast.makeText(AdminActivity.this, task.isSuccessful() ? "done" : "failed", Toast.LENGTH_SHORT).show();
                        }
                    });

                }

            }
        });
    }

}
