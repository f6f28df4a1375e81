/*
 * Lists documents from the Firestore "Search" collection grouped under date headers, with the
 * newest date first. Each onResume reads the whole collection and collects the distinct _logDate
 * values. addData turns each value into a display header, sorts the headers and adds one empty
 * section per header. It then queries that day's entries and fills the section when the query
 * returns. Tapping an entry looks up the requester's "Users" document through the hidden reference
 * text and offers to open an SMS to their telephone. The items list is shared by the query
 * callbacks and is replaced after each one finishes.
 */
package com.dalrizo.lani;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.squareup.picasso.Picasso;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class FragmentPeopleLooking extends Fragment {

    //Firebase
    FirebaseFirestore db = FirebaseFirestore.getInstance();

    View rootView;
    private RecyclerView recyclerView;
    private SectionedRecyclerViewAdapter sectionAdapter;
    private RecyclerTouchListener touchListener;
    /**
     * Collects one date's entries. onResume creates it, and each query callback hands it to its
     * section and then replaces it with a new list.
     */
    List<logDB> items;
    int header, count;

    //List objects
    HashMap<String, List<logDB>> listDataChild = new HashMap<>();
    /**
     * listDataHeader holds display-formatted dates such as "Tuesday 05 March 2024", kept newest
     * first. dates_acquired holds the distinct raw _logDate strings read in onResume.
     */
    List<String> listDataHeader = new ArrayList<>(), listUsed = new ArrayList<>(), dates_acquired;

    applicationPreferences myPref;

    //Searching Screen
    String businessCode, myTel, myBus;

    //Image Upload
    FirebaseStorage storage;
    /**
     * Root of Firebase Storage. Row binding resolves image paths under it, so onCreateView must
     * set it before any row is bound.
     */
    StorageReference storageRef;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be an AppCompatActivity with a support action bar, because the next line
        // casts it and hides the bar without a check.
        rootView = inflater.inflate(R.layout.fragment_log, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        recyclerView = rootView.findViewById(R.id.recycler_view);

        myPref = new applicationPreferences(getActivity());

        // Get the storage instance
        storage = FirebaseStorage.getInstance();

        // Create a storage reference from our app
        storageRef = storage.getReference();

        return rootView;
    }

    /**
     * Builds a new adapter on each call from the raw dates. The header list and child map are
     * cleared first so that repeated resumes do not stack duplicate sections.
     */
    private void addData(List<String> listUsed){
        sectionAdapter = new SectionedRecyclerViewAdapter();
        recyclerView = rootView.findViewById(R.id.recycler_view);

        listDataChild.clear();
        listDataHeader.clear();

        count = listUsed.size();
        for (int i = 0; i < count; i++) {
            // Every raw date must match this pattern. Joda's parseDateTime throws on a string that
            // does not match, and this runs inside a query callback, outside onResume's try block.
            DateTimeFormatter simpleDateFormat = DateTimeFormat.forPattern("yyyyy.MMMM.dd");
            DateTime dt = simpleDateFormat.parseDateTime(listUsed.get(i));
            // Reprints the date as a long display string in the default zone. In an English
            // locale, 5 March 2024 becomes "Tuesday 05 March 2024".
            String newDate = DateTimeFormat.forPattern("EEEE dd MMMM yyyy").withZone(DateTimeZone.getDefault()).print(dt);

            // StringDateUsedComparator sorts the header descending after each insert, so later
            // dates come first. Headers that fail to parse compare as equal and keep their
            // relative order.
            listDataHeader.add(0, newDate);
            Collections.sort(listDataHeader, new StringDateUsedComparator());
        }

        header = listDataHeader.size();
        for (int j = 0; j < header; j++) {
            String original = listDataHeader.get(j);
            DateTimeFormatter simpleDateFormat = DateTimeFormat.forPattern("EEEE dd MMMM yyyy");
            // Parses the display header back into a date and prints it in the stored pattern, so
            // the query key comes from the same header that names the section.
            final DateTime dt = simpleDateFormat.parseDateTime(original);
            final String newDate = DateTimeFormat.forPattern("yyyyy.MMMM.dd").print(dt);


            // The queries run concurrently and finish in any order, so each section is added now,
            // in header order, and its query fills it when it completes.
            final logSection section = new logSection(original, new ArrayList<logDB>());
            sectionAdapter.addSection(section);
            // Fetches only the "Search" documents whose _logDate equals this header's date string.
            db.collection("Search").whereEqualTo("_logDate", newDate).get()
                    .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                        @Override
                        public void onSuccess(QuerySnapshot querySnapshot) {
                            // The HashSet uses logDB's equals and hashCode to decide duplicates,
                            // and it drops the list order, which the sort below restores.
                            for(DocumentSnapshot documentSnapshot: querySnapshot){
                                logDB log = documentSnapshot.toObject(logDB.class);

                                items.add(log);

                                //This stops duplications
                                //Add each object into Set then clear and re-add
                                Set<logDB> set = new HashSet<>();
                                set.addAll(items);
                                items.clear();
                                items.addAll(set);
                            }

                            // Orders entries by logTime, newest first. Times that fail to parse
                            // compare as equal.
                            Collections.sort(items, new StringDateComparator());
                            Collections.sort(listDataHeader, new StringDateUsedComparator());

                            // The section takes this list object itself, and the notify call
                            // redraws the rows under its header.
                            section.list = items;
                            sectionAdapter.notifyDataSetChanged();

                            // A new list keeps the next date's callback from adding entries into
                            // the list this section now holds.
                            items = new ArrayList<>();

                        }

                    });

            // Attaches the newly built adapter. Its sections show only their headers until their
            // queries return.
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(sectionAdapter);

        }



        // addData runs on every resume; the listener it added last time is taken off first, so
        // one tap reads and asks once.
        recyclerView.removeOnItemTouchListener(touchListener);
        recyclerView.addOnItemTouchListener(touchListener = new RecyclerTouchListener(getActivity(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // eventID shows the search name and eventName shows the log reference.
                TextView searchName = view.findViewById(R.id.eventID);
                TextView logReference = view.findViewById(R.id.eventName);
                // A date header has no request to offer.
                if (logReference == null) {
                    return;
                }

                // The hidden reference text is used as the document id in the "Users" collection.
                String uid = logReference.getText().toString().trim();

                // The search name is shown in the confirmation question.
                final String requested = searchName.getText().toString().trim();

                //For the Business
                FirebaseFirestore.getInstance().collection("Users").document(uid).get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                        if (task.isSuccessful()) {
                            //This is getting the account of the user who made the request
                            userAccountDB myUser = task.getResult().toObject(userAccountDB.class);
                            // toObject gives null when the user document does not exist, so a
                            // missing requester shows a toast and no dialog.
                            if (myUser == null) {
                                Toast.makeText(getContext(), "User not found!", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Stored in fields because the dialog button reads myTel later, and
                            // the next tap overwrites them.
                            myTel = myUser.getuserTelephone();
                            myBus = myUser.getBusinessName();

                            new AlertDialog.Builder(getActivity())
                                    .setTitle("Complete the Order")
                                    .setMessage("Are you sure you can provide: "+requested+"?")
                                            .setPositiveButton("Provide", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Opens the messaging app addressed to the
                                                    // requester's telephone through an sms: URI, and the
                                                    // user writes the message there.
                                                    Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", myTel, null));
                                                    startActivity(sendIntent);
                                                }
                                            })
                                            .setNegativeButton("Ignore", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            })
                                    .setIcon(R.mipmap.ic_launcher)
                                    .show();
                        } else {
                            // For an unsuccessful task, getException carries the cause.
                            Toast.makeText(getContext(), "Error getting documents: " + task.getException().toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                        .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Toast.makeText(getContext(), e.toString(), Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        //Initialization
        items = new ArrayList<>();
        // Both lists start fresh on every resume, so data from an earlier visit is not carried
        // over.
        dates_acquired = new ArrayList<>();

        try{

            // Reads the whole "Search" collection only to learn which dates exist. The entries are
            // fetched per date in addData.
            db.collection("Search").get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                @Override
                public void onComplete(@NonNull Task<QuerySnapshot> task) {
                    if (task.isSuccessful()) {
                        for (final DocumentSnapshot document: task.getResult()) {
                            // Each document needs a _logDate field, because toString is called on
                            // the value with no null check.
                            String start = document.getData().get("_logDate").toString();

                            dates_acquired.add(start);

                            //This stops duplications
                            //Add each object into Set then clear and re-add
                            Set<String> set = new HashSet<>();
                            // Keeps each date once. The set loses the order, which addData
                            // restores by sorting the headers.
                            set.addAll(dates_acquired);
                            dates_acquired.clear();
                            dates_acquired.addAll(set);
                        }
                        //Put into the adapter
                        addData(dates_acquired);
                    } else {
                        Toast.makeText(getActivity(), "Error getting documents: " + task.getException().toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        catch(Exception e){
            Toast.makeText(getActivity(), "Cannot Read.", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //Sorting the values
    public class StringDateComparator implements Comparator<logDB> {
        /**
         * Parses logTime as hours and minutes, and swapping the operands sorts descending, so
         * later times come first. A parse failure returns 0, treating the two as equal.
         */
        SimpleDateFormat formatter = new SimpleDateFormat("hh:mm");
        public int compare(logDB lhs, logDB rhs) {
            int result = 0;
            try {
                Date left = formatter.parse(lhs.getLogTime());
                Date right = formatter.parse(rhs.getLogTime());
                result = right.compareTo(left);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return result;
        }
    }

    //Date sorter
    public class StringDateUsedComparator implements Comparator<String> {
        /**
         * Sorts display headers newest first by parsing them in the same long pattern addData
         * prints. Strings that do not parse compare as equal.
         */
        SimpleDateFormat formatter = new SimpleDateFormat("EEEE dd MMMM yyyy");
        public int compare(String lhs, String rhs) {
            int result = 0;
            try {
                Date left = formatter.parse(lhs);
                Date right = formatter.parse(rhs);
                result = right.compareTo(left);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return result;
        }
    }

    /**
     * ViewHolder for a single log entry.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * txtLogReference is bound to eventName and txtSearchName to eventID, the same ids the
         * click handler reads.
         */
        private final TextView txtLogReference, txtSearchName, txtLogTime, txtLogSummary, txtLogAmount;
        private final ImageView symbolImage;
        /**
         * Wraps the amount row, which is hidden for "Search" entries.
         */
        private final LinearLayout amountLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            txtLogReference = itemView.findViewById(R.id.eventName);
            txtSearchName = itemView.findViewById(R.id.eventID);
            txtLogTime = itemView.findViewById(R.id.timeShown);
            txtLogSummary = itemView.findViewById(R.id.summaryText);
            txtLogAmount = itemView.findViewById(R.id.totalAmount);
            symbolImage = itemView.findViewById(R.id.eventIcon);
            amountLayout = itemView.findViewById(R.id.totalAmountShowing);
        }
    }

    /**
     * The Section Header ViewHolder
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        private final TextView txtTitle;

        HeaderViewHolder(View view) {
            super(view);
            txtTitle = itemView.findViewById(R.id.lblListHeader);
        }
    }

    /**
     * One date group: a header using list_group and one log_layout row per entry. It starts with
     * an empty list, and its query callback replaces that list.
     */
    private class logSection extends StatelessSection {

        String title;
        List<logDB> list = new ArrayList<>();

        logSection(String title, List<logDB> list) {
            super(new SectionParameters.Builder(R.layout.log_layout)
                    .headerResourceId(R.layout.list_group)
                    .build());

            this.title = title;
            this.list = list;
        }

        @Override
        public int getContentItemsTotal() {
            // Stays zero until the query fills the list, so the section shows just its header.
            return list.size();
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(final RecyclerView.ViewHolder holder,
                                         final int position) {

            final ItemViewHolder itemHolder = (ItemViewHolder) holder;

            logDB log = list.get(position);

            // Only entries whose type equals "Search", ignoring case, get their text and image
            // set.
            if (log.getLogType().equalsIgnoreCase("Search")) {
                itemHolder.txtLogSummary.setText(log.getLogDescription());
                itemHolder.amountLayout.setVisibility(View.GONE);
                itemHolder.txtLogReference.setText(log.getLogReference());
                itemHolder.txtSearchName.setText(log.getSearchName());
                itemHolder.txtLogTime.setText(log.getLogTime());
                // The reference is kept in the layout but invisible so that the click handler can
                // still read the user id from it.
                itemHolder.txtLogReference.setVisibility(View.INVISIBLE);
                // An entry with no image shows the launcher icon, loaded through an
                // android.resource URI.
                if (list.get(position).getLogImage() == null) {
                    // Specifying Drawable Resource Using URI
                    Uri imageUri = Uri.parse("android.resource://com.dalrizo.lani/mipmap/ic_launcher");
                    itemHolder.symbolImage.setImageURI(imageUri);
                } else {
                    try {
                        //Using the URI reference to find the stored image
                        Uri myUri = Uri.parse(list.get(position).getLogImage());
                        //Create a reference to load the image
                        StorageReference spaceRef = storageRef.child("Search/" + myUri.getLastPathSegment());
                        spaceRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                            @Override
                            public void onSuccess(Uri downloadedUrl) {
                                //Using URI to get the photo
                                String imgURI = downloadedUrl.toString();
                                // Skips loading once the fragment has no activity, because the
                                // download URL can arrive after the fragment is detached.
                                if (getActivity() != null) {
                                    Picasso.get().load(imgURI).noPlaceholder().into(itemHolder.symbolImage);
                                }
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                            // A failed lookup shows the launcher icon, not a recycled row's image.
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                itemHolder.symbolImage.setImageResource(R.mipmap.ic_launcher);
                            }
                        });
                    }
                    catch(Exception e){
                        // A URI or storage reference error also falls back to the launcher icon.
                        itemHolder.symbolImage.setImageResource(R.mipmap.ic_launcher);
                    }
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
            return new HeaderViewHolder(view);
        }

        @Override
        public void onBindHeaderViewHolder(final RecyclerView.ViewHolder holder) {
            final HeaderViewHolder headerHolder = (HeaderViewHolder) holder;

            headerHolder.txtTitle.setText(title);
        }
    }
}
