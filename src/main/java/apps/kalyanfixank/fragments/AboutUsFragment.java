/*
 * Lists the entries stored under kalyan/about, binding each one to a row_about_us view through
 * ViewHolder.setAboutUs. onCreateView builds a query on that node ordered by each entry's id,
 * gives it to a FirebaseRecyclerAdapter and attaches the adapter to the RecyclerView. onStart and
 * onStop then start and stop that adapter's listening, so the rows update only while the fragment
 * is started. Both lifecycle methods rely on onCreateView having set the adapter field first.
 */
package apps.kalyanfixank.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public class AboutUsFragment extends Fragment {

    DatabaseReference referencereceive;
    RecyclerView recycle;
    FirebaseRecyclerAdapter<UploadData, ViewHolder> adapter;
    Query  sortPostInDecending;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_about_us, container, false);

        recycle=view.findViewById(R.id.recycle3);

        referencereceive= FirebaseDatabase.getInstance().getReference().child("kalyan").child("about");
        // Sorts ascending by the id text, so 20261217100000 comes before 20261218100000; the
        // reversed layout below then puts the larger id on top.
        sortPostInDecending =referencereceive.orderByChild("id");

        recycle.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
        // Together with stacking from the end, this shows the last adapter item, the largest id,
        // at the top of the list.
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
                // A field that the stored entry lacks arrives here as null.
                holder.setAboutUs(getActivity(),model.getId(),model.getTitle(),model.getTxt(),model.getBtnname(),model.getLink());
            }

            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Passing the parent gives the row its layout params, and false is needed because
                // RecyclerView attaches the row itself.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_about_us, parent, false);

                return new ViewHolder(view);
            }
        };

        recycle.setAdapter(adapter);
        return view;
    }
    @Override
    public void onStart() {
        super.onStart();
        // Without this call the query is never heard and the list stays empty.
        adapter.startListening();
    }

    @Override
    public void onStop() {
        super.onStop();
        adapter.stopListening();
    }
}
