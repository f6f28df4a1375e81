/*
 * Stand-in for Firebase Cloud Firestore's Query (see FirebaseFirestore): equality filters, chained,
 * over one collection of the in-process store.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;

public class Query {

    final FirebaseFirestore firestore;
    final String collectionPath;
    private final List<String> fields;
    private final List<Object> values;

    Query(FirebaseFirestore firestore, String collectionPath, List<String> fields, List<Object> values) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.fields = fields;
        this.values = values;
    }

    /** Keeps the documents whose field equals value exactly; a missing field counts as null. */
    public Query whereEqualTo(String field, Object value) {
        List<String> moreFields = new ArrayList<>(fields);
        List<Object> moreValues = new ArrayList<>(values);
        moreFields.add(field);
        moreValues.add(value);
        return new Query(firestore, collectionPath, moreFields, moreValues);
    }

    public Task<QuerySnapshot> get() {
        return Tasks.call(TaskExecutors.MAIN_THREAD, new Callable<QuerySnapshot>() {
            @Override
            public QuerySnapshot call() {
                List<DocumentSnapshot> matches = new ArrayList<>();
                for (Map.Entry<String, Map<String, Object>> document : firestore.documents(collectionPath).entrySet()) {
                    if (matches(document.getValue())) {
                        matches.add(new DocumentSnapshot(document.getKey(), document.getValue()));
                    }
                }
                return new QuerySnapshot(matches);
            }
        });
    }

    private boolean matches(Map<String, Object> data) {
        for (int i = 0; i < fields.size(); i++) {
            // Objects.equals needs the same Java type, so 1 and 1L do not match here, though the
            // real SDK compares numbers by value; a missing field also matches null here, which
            // the real SDK never does.
            if (!Objects.equals(data.get(fields.get(i)), values.get(i))) {
                return false;
            }
        }
        return true;
    }
}
