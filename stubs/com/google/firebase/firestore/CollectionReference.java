/*
 * Stand-in for Firebase Cloud Firestore's CollectionReference (see FirebaseFirestore).
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;

public class CollectionReference extends Query {

    CollectionReference(FirebaseFirestore firestore, String collectionPath) {
        super(firestore, collectionPath, new ArrayList<String>(), new ArrayList<Object>());
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(firestore, collectionPath, documentPath);
    }

    /** Stores the object's public fields, under their own names, as a new document. */
    public Task<DocumentReference> add(final Object data) {
        return Tasks.call(TaskExecutors.MAIN_THREAD, new Callable<DocumentReference>() {
            @Override
            public DocumentReference call() throws IllegalAccessException {
                Map<String, Object> fields = new HashMap<>();
                for (Field field : data.getClass().getFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        // Field values are stored exactly as they are, and getters are not read;
                        // the real SDK also reads getters and stores whole numbers as Long and
                        // nested objects as maps.
                        fields.put(field.getName(), field.get(data));
                    }
                }
                String id = UUID.randomUUID().toString().replace("-", "").substring(0, 20);
                firestore.documents(collectionPath).put(id, fields);
                return document(id);
            }
        });
    }
}
