/*
 * Lists lucky entries from kalyan/lucky with the newest first and wires three buttons. One shares
 * the bundled logo image with a store address, one opens a policy web page, and one opens the
 * app's store listing. The list is set up the same way as in GameResultFragment: a
 * FirebaseRecyclerAdapter on a query ordered by id, a reversed LinearLayoutManager, and listening
 * tied to onStart and onStop. Rows are filled through ViewHolder.setLucky.
 */
package apps.kalyanfixank.fragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import apps.kalyanfixank.R;
import apps.kalyanfixank.javaclass.UploadData;
import apps.kalyanfixank.javaclass.ViewHolder;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

public class LuckyNumberFragment extends Fragment {

    DatabaseReference referencereceive;
    RecyclerView recycle;
    FirebaseRecyclerAdapter<UploadData, ViewHolder> adapter;
    Query  sortPostInDecending;
    /**
     * btnrating shares the logo image rather than opening a rating page, and btnshareapp opens the
     * store listing. Go by their listeners, not their names.
     */
    Button btnrating,btnprivacy,btnshareapp;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_lucky_number, container, false);

        recycle=view.findViewById(R.id.recycle2);

        btnrating=view.findViewById(R.id.btnrating);

        btnprivacy=view.findViewById(R.id.btnprivacy);
        btnshareapp=view.findViewById(R.id.btnshareapp);

        btnrating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing first saves the image into shared media, so it is gated on the storage
                // write permission. Without that permission, the click only requests it, and the
                // user has to tap again after granting it for the share to happen.
                if (ActivityCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                    // This decodes the bundled logo drawable into a bitmap so it can be saved as
                    // an image.
                    Bitmap icon = BitmapFactory.decodeResource(getResources(),
                            R.drawable.logo);

                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.putExtra(Intent.EXTRA_TEXT, "Download:- https://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
                    // insertImage stores the bitmap in the device's image media store with an
                    // empty title and returns the new item's content URI as a string, which is
                    // parsed and attached as the stream. Each tap inserts another copy.
                    share.putExtra(Intent.EXTRA_STREAM,
                            Uri.parse(MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), icon, "", null)));
                    share.setType("image/*");
                    startActivity(Intent.createChooser(share, "Share image via..."));
                }
                else {
                    // Request code 1 is delivered to the hosting activity's permission result
                    // callback, not to this fragment.
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            1);

                }
            }
        });

        btnprivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // This opens the policy page in whichever installed app handles web addresses.
                intent.setData(Uri.parse("https://privacy.example/policy"));
                startActivity(intent);
            }
        });

        btnshareapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The listing address is built from the running package name, so it follows the
                // app id without edits.
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id="+getActivity().getPackageName()));
                startActivity(intent);
            }
        });


        // This is the node that AdminActivity's lucky handler writes to. Sorting by the timestamp
        // id plus the reversed layout below puts the newest entry at the top.
        referencereceive= FirebaseDatabase.getInstance().getReference().child("kalyan").child("lucky");
        sortPostInDecending =referencereceive.orderByChild("id");

        recycle.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        recycle.setLayoutManager(linearLayoutManager);


        FirebaseRecyclerOptions<UploadData> options =
                new FirebaseRecyclerOptions.Builder<UploadData>()
                        .setQuery(sortPostInDecending, UploadData.class)
                        .build();

        adapter = new FirebaseRecyclerAdapter<UploadData, ViewHolder>(options) {
            @Override
            protected void onBindViewHolder(ViewHolder holder, int position, UploadData model) {
                // This binds the three children the lucky handler stores: id, title and result.
                holder.setLucky(getActivity(),model.getId(),model.getTitle(),model.getResult());
            }

            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_lucky, parent, false);

                return new ViewHolder(view);
            }
        };

        recycle.setAdapter(adapter);
        return view;
    }
    @Override
    public void onStart() {
        super.onStart();
        // The adapter already exists from onCreateView. Listening attaches the database listener
        // and fills the list.
        adapter.startListening();
    }

    @Override
    public void onStop() {
        super.onStop();
        // This detaches the listener while the fragment is stopped. The next onStart reattaches it
        // and reloads the rows.
        adapter.stopListening();
    }
}
