/*
 * Binds one RecyclerView row to a record in Firebase Realtime Database stored under kalyan/game,
 * kalyan/lucky or kalyan/about, keyed by id. Each set method looks up its own widgets in the row,
 * shows the record's fields, and pre-fills an admin panel whose visibility follows the yesno
 * string resource. Its buttons then either merge the edited values back with updateChildren and
 * toast the outcome, or delete the node with removeValue. The three reference fields are shared by
 * all of the row's handlers and are reassigned on each click. saveFile and readFile are separate
 * helpers for the app's private file storage.
 */
package apps.kalyanfixank.javaclass;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import apps.kalyanfixank.R;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * Each set method expects the widget ids it looks up to exist in the row layout that was passed
 * in, so the adapter must pair the right layout with the right set method.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    /**
     * rowView is the item view given to the constructor, and every findViewById in the set methods
     * goes through it.
     */
    View rowView;
    /**
     * These are assigned inside click handlers, not at bind time, so each click builds its path
     * from the id captured by the bind call that set that listener.
     */
    DatabaseReference reference,referencesend,referencereceive;
    public ViewHolder(@NonNull View itemView) {
        super(itemView);
        rowView=itemView;
    }

    /**
     * MODE_PRIVATE replaces any existing file of that name with data's bytes in the platform
     * default charset. Any I/O error is printed and swallowed, so the caller gets no sign of
     * failure.
     */
    public void saveFile(Context context,String filename,String data){
        try {
            FileOutputStream fileOutputStream=context.openFileOutput(filename,Context.MODE_PRIVATE);
            fileOutputStream.write(data.getBytes());
            fileOutputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The buffer is sized from available(), and the bytes are decoded with the same default
     * charset that saveFile uses. A missing file or I/O error returns "", which cannot be told
     * apart from a saved empty string.
     */
    public String readFile(Context context,String filename){
        try {
            FileInputStream fileInputStream=context.openFileInput(filename);
            byte[] bytes=new byte[fileInputStream.available()];
            fileInputStream.read(bytes);
            fileInputStream.close();
            return new String(bytes);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }


    public void setGameResult(Context ctx,final String id,final String title,final String otime,final String ctime,final String result){
        // The same values go into both the read-only text views and the matching edit fields, so
        // the admin edits start from the current record.
        final TextView txttitle=rowView.findViewById(R.id.txttitle);
        final TextView txttime=rowView.findViewById(R.id.txttime);
        final TextView txtclosetime=rowView.findViewById(R.id.txtclosetime);
        final TextView txtnumber=rowView.findViewById(R.id.txtnumber);
        final EditText etitle=rowView.findViewById(R.id.etitle);
        final EditText eopentime=rowView.findViewById(R.id.eopentime);
        final EditText eclosetime=rowView.findViewById(R.id.eclosetime);
        final EditText eresult=rowView.findViewById(R.id.eresult);
        final Button btndone=rowView.findViewById(R.id.btndone);
        Button btndoneroegame=rowView.findViewById(R.id.btndoneroegame);
        LinearLayout linearadmin =rowView.findViewById(R.id.linearadmin);
        // the yesno resource decides whether the admin editing controls are shown
        String yesno=ctx.getResources().getString(R.string.yesno);
        // If yesno is neither "yes" nor "no", neither branch runs, and the panel keeps whatever
        // visibility the layout or an earlier bind gave this recycled view.
        if (yesno.equals("yes")){
            linearadmin.setVisibility(View.VISIBLE);
        }
        if (yesno.equals("no")){
            linearadmin.setVisibility(View.GONE);
        }

        txttitle.setText(title);
        etitle.setText(title);
        txttime.setText(otime);
        eopentime.setText(otime);
        txtclosetime.setText(ctime);
        eclosetime.setText(ctime);
        txtnumber.setText(result);
        eresult.setText(result);

        btndone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The single | evaluates all four checks, and any empty field blocks the write.
                // For example, with title "Main", both times filled and result "", the toast shows
                // and nothing is sent.
                if (etitle.getText().toString().equals("")|eopentime.getText().toString().equals("")|
                        eclosetime.getText().toString().equals("")|eresult.getText().toString().equals("")){
                    Toast.makeText(ctx,"please fill all",Toast.LENGTH_SHORT).show();
                }else {
                    // updateChildren merges only these four keys into kalyan/game/id and leaves
                    // any other children of that node untouched. The completion toast says "done"
                    // or "failed" once the server answers.
                    reference= FirebaseDatabase.getInstance().getReference().child("kalyan").child("game").child(id);
                    HashMap<String,Object> hs=new HashMap<>();
                    hs.put("title",etitle.getText().toString());
                    hs.put("otime",eopentime.getText().toString());
                    hs.put("ctime",eclosetime.getText().toString());
                    hs.put("result",eresult.getText().toString());
                    // The values are read from the edit fields at click time, so they reflect the
                    // admin's edits rather than the values passed into this bind.
                    reference.updateChildren(hs).addOnCompleteListener(new OnCompleteListener() {
                        @Override
                        public void onComplete(@NonNull Task task) {
                            Toast.makeText(ctx,task.isSuccessful() ? "done" : "failed",Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });

        // This deletes the whole kalyan/game/id node with no confirmation and no completion toast.
        btndoneroegame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reference=FirebaseDatabase.getInstance().getReference();
                reference.child("kalyan").child("game").child(id).removeValue();
            }
        });
    }

    /**
     * This follows the same bind pattern as setGameResult with only title and result, against
     * kalyan/lucky/id, using linearadmin2 for the admin panel.
     */
    public void setLucky(Context ctx,final String id,final String title,final String result){
        TextView txttitlelucky=rowView.findViewById(R.id.txttitlelucky);
        TextView txtnumberlcky=rowView.findViewById(R.id.txtnumberlcky);
        LinearLayout linearadmin2=rowView.findViewById(R.id.linearadmin2);
        Button btndoneluckyrowlucky=rowView.findViewById(R.id.btndoneluckyrowlucky);
        final Button btndonelucky=rowView.findViewById(R.id.btndonelucky);
        final EditText etitlelucky=rowView.findViewById(R.id.etitlelucky);
        final EditText eresultlucky=rowView.findViewById(R.id.eresultlucky);
        String yesno=ctx.getResources().getString(R.string.yesno);
        if (yesno.equals("yes")){
            linearadmin2.setVisibility(View.VISIBLE);
        }
        if (yesno.equals("no")){
            linearadmin2.setVisibility(View.GONE);
        }
        txttitlelucky.setText(title);
        etitlelucky.setText(title);
        txtnumberlcky.setText(result);
        eresultlucky.setText(result);

        btndonelucky.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields must be non-empty, or the toast appears and nothing is written.
                if (etitlelucky.getText().toString().equals("")|eresultlucky.getText().toString().equals("")){
                    Toast.makeText(ctx,"please fill all",Toast.LENGTH_SHORT).show();
                }else {
                    // The merge touches only title and result under kalyan/lucky/id.
                    reference=FirebaseDatabase.getInstance().getReference().child("kalyan").child("lucky").child(id);
                    HashMap<String,Object> hs=new HashMap<>();
                    hs.put("title",etitlelucky.getText().toString());
                    hs.put("result",eresultlucky.getText().toString());
                    reference.updateChildren(hs).addOnCompleteListener(new OnCompleteListener() {
                        @Override
                        public void onComplete(@NonNull Task task) {
                            Toast.makeText(ctx,task.isSuccessful() ? "done" : "failed",Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });

        btndoneluckyrowlucky.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // removeValue deletes the lucky entry outright, with no feedback to the user.
                reference=FirebaseDatabase.getInstance().getReference().child("kalyan").child("lucky").child(id);
                reference.removeValue();
            }
        });
    }






    /**
     * This shows a notice with a title, body text and a button labelled btnname that opens link.
     * The admin fields hold all four values and can save or delete the kalyan/about/id node.
     */
    public void setAboutUs(Context ctx,final String id,String title, String txt, String btnname, final String link){
        TextView txttitleabout=rowView.findViewById(R.id.txttitleabout);
        TextView txttextabout=rowView.findViewById(R.id.txttextabout);
        Button btndoneabout=rowView.findViewById(R.id.btndoneabout);
        LinearLayout linearaboutrow=rowView.findViewById(R.id.linearaboutrow);
        String yesno=ctx.getResources().getString(R.string.yesno);
        // Here the yesno switch hides or shows linearaboutrow, which holds the admin fields, while
        // the public title, text and button stay visible.
        if (yesno.equals("yes")){
            linearaboutrow.setVisibility(View.VISIBLE);
        }
        if (yesno.equals("no")){
            linearaboutrow.setVisibility(View.GONE);
        }
        final EditText enoticelink=rowView.findViewById(R.id.enoticelinkrow);
        final EditText enoticebtnname=rowView.findViewById(R.id.enoticebtnnamerow);
        final EditText enoticetxt=rowView.findViewById(R.id.enoticetxtrow);
        final EditText enoticetitle=rowView.findViewById(R.id.enoticetitlerow);
        Button btnnoticedonerow=rowView.findViewById(R.id.btnnoticedonerow);
        Button btnnoticeremoverow=rowView.findViewById(R.id.btnnoticeremoverow);

        enoticelink.setText(link);
        enoticebtnname.setText(btnname);
        enoticetxt.setText(txt);
        enoticetitle.setText(title);

        btnnoticedonerow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All four about fields, including the link, must be non-empty before anything is
                // sent.
                if (enoticelink.getText().toString().equals("")|
                        enoticebtnname.getText().toString().equals("")|
                        enoticetxt.getText().toString().equals("")|
                        enoticetitle.getText().toString().equals("")
                ){
                    Toast.makeText(ctx,"please fill all",Toast.LENGTH_SHORT).show();
                }else {
                    // referencesend is used here instead of reference, but it is still shared by
                    // the row. The merge writes link, btnname, txt and title and leaves other keys
                    // of the node as they are.
                    referencesend= FirebaseDatabase.getInstance().getReference().child("kalyan").child("about").child(id);
                    HashMap<String,Object> hs=new HashMap<>();
                    hs.put("link",enoticelink.getText().toString());
                    hs.put("btnname",enoticebtnname.getText().toString());
                    hs.put("txt",enoticetxt.getText().toString());
                    hs.put("title",enoticetitle.getText().toString());
                    referencesend.updateChildren(hs).addOnCompleteListener(new OnCompleteListener() {
                        @Override
                        public void onComplete(@NonNull Task task) {
                            Toast.makeText(ctx,task.isSuccessful() ? "done" : "failed",Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }
        });

        btnnoticeremoverow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // referencereceive is set to the database root, and the id path is built on it
                // before removeValue deletes the about entry.
                referencereceive=FirebaseDatabase.getInstance().getReference();
                referencereceive.child("kalyan").child("about").child(id).removeValue();
            }
        });

        txttitleabout.setText(title);
        txttextabout.setText(txt);
        btndoneabout.setText(btnname);
        // The listener captures link from this bind call, so later edits in enoticelink do not
        // change where the button leads until the row is bound again.
        btndoneabout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception from parsing the link or starting the activity is caught and
                // ignored, for example when no installed app can handle the URI, so a bad link
                // makes the button do nothing.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(link));
                    ctx.startActivity(intent);
                } catch (Exception e) {
                }
            }
        });

    }



}
