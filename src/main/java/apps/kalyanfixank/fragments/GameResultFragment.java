/*
 * Shows the game entries stored under kalyan/game as a list with the newest first, and can offer a
 * button that opens AdminActivity. onCreateView builds the view, sets the admin button's
 * visibility from a string resource, and attaches a FirebaseRecyclerAdapter to a query ordered by
 * id. Each row is filled through ViewHolder.setGameResult. The adapter receives data only between
 * onStart and onStop, where listening is started and stopped.
 */
package apps.kalyanfixank.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import apps.kalyanfixank.R;
import apps.kalyanfixank.activity.AdminActivity;
import apps.kalyanfixank.javaclass.UploadData;
import apps.kalyanfixank.javaclass.ViewHolder;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

public class GameResultFragment extends Fragment {

    DatabaseReference referencereceive;
    RecyclerView recycle;
    FirebaseRecyclerAdapter<UploadData, ViewHolder> adapter;
    Query  sortPostInDecending;
    Button btnadmin;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=  inflater.inflate(R.layout.fragment_game_result, container, false);

        recycle=view.findViewById(R.id.recycle);

        btnadmin=view.findViewById(R.id.btnadmin);


        // A string resource fixed at build time decides whether the admin entry point is shown.
        // Any value other than "yes" or "no" leaves the visibility declared in the layout.
        String yesno=getResources().getString(R.string.yesno);

        if (yesno.equals("yes")){
            btnadmin.setVisibility(View.VISIBLE);
        }
        if (yesno.equals("no")){
            btnadmin.setVisibility(View.GONE);
        }
        btnadmin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AdminActivity.class));
            }
        });


        referencereceive= FirebaseDatabase.getInstance().getReference().child("kalyan").child("game");
        // orderByChild sorts ascending. Because ids are timestamp keys, the newest entry comes
        // last in the query results.
        sortPostInDecending =referencereceive.orderByChild("id");

        recycle.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
        // A reversed layout places the last adapter item, the newest entry, at the top.
        // stackFromEnd keeps the list anchored there.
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
                // Each row gets the host activity as context plus the five children written by
                // AdminActivity's game handler.
                holder.setGameResult(getActivity(),model.getId(),model.getTitle(),model.getOtime(),model.getCtime(),model.getResult());
            }

            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_game_result, parent, false);

                return new ViewHolder(view);
            }
        };

        recycle.setAdapter(adapter);
        return view;
    }
    @Override
    public void onStart() {
        super.onStart();
        // The adapter is built in onCreateView, which runs before onStart, so it exists here.
        // Listening attaches the database listener and fills the list.
        adapter.startListening();
    }

    @Override
    public void onStop() {
        super.onStop();
        // This detaches the listener so no updates arrive while the fragment is stopped. The next
        // onStart reattaches it and the rows are reloaded.
        adapter.stopListening();
    }
}
