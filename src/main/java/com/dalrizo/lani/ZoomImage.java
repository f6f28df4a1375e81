/*
 * Shows a product's pictures in one large view with six thumbnails beneath it. onCreate reads up
 * to six picture references from the launching Intent's extras and uses the app launcher icon for
 * any that is absent. For each picture it asks Firebase Storage for a download URL under the "Item
 * Images" folder, keyed by the reference's last path segment. Picasso then loads each URL into its
 * thumbnail, and loads the first picture into the large view as well. Tapping a thumbnail repeats
 * the lookup for its picture and loads it into the large view, and the shared selected field
 * decides which late answer may still draw there.
 */
package com.dalrizo.lani;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.squareup.picasso.Picasso;

public class ZoomImage extends AppCompatActivity {

    /**
     * myImage is the large view and image1 to image6 are the thumbnails. Each thumbnail shows the
     * URI field one index lower, so image1 shows myUri and image2 shows myUri1.
     */
    ImageView myImage, image1, image2, image3, image4, image5, image6;
    /**
     * These hold the raw extras strings and are null when the launching Intent did not supply that
     * key.
     */
    String i1, i2, i3, i4, i5, i6;
    /**
     * Each of myUri to myUri5 holds either a parsed extra or the shared fallback icon Uri. They
     * are set once in onCreate and only read afterwards, by the callbacks and click listeners.
     */
    Uri myUri, myUri1, myUri2, myUri3, myUri4, myUri5, myUri6;
    /**
     * The picture last chosen for myImage. A lookup that finishes after another picture was
     * chosen leaves myImage alone.
     */
    Uri selected;

    FirebaseStorage storage;
    /**
     * The root reference is built once and shared by every Storage lookup in this class, both at
     * startup and on each tap.
     */
    StorageReference storageRef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must provide every id looked up below, because the listeners at the end are
        // attached to these views without any null checks.
        setContentView(R.layout.activity_full_image);

        myImage = findViewById(R.id.myImage);

        // Thumbnail ids start at imageView3, so imageView3 is image1 and imageView8 is image6.
        image1 = findViewById(R.id.imageView3);
        image2 = findViewById(R.id.imageView4);
        image3 = findViewById(R.id.imageView5);
        image4 = findViewById(R.id.imageView6);
        image5 = findViewById(R.id.imageView7);
        image6 = findViewById(R.id.imageView8);

        /*Create a storage reference from our app*/
        storage = FirebaseStorage.getInstance();
        storageRef = storage.getReference();

        // getExtras() returns null when the Intent carries no extras, so this screen must be
        // started with a Bundle. The keys run from imageUri to imageUri5 and feed myUri to myUri5
        // in that order.
        i1 = getIntent().getExtras().getString("imageUri");
        i2 = getIntent().getExtras().getString("imageUri1");
        i3 = getIntent().getExtras().getString("imageUri2");
        i4 = getIntent().getExtras().getString("imageUri3");
        i5 = getIntent().getExtras().getString("imageUri4");
        i6 = getIntent().getExtras().getString("imageUri5");

        // This is the fallback for every missing key. Its last path segment is "ic_launcher", so a
        // missing picture turns into a lookup of "Item Images/ic_launcher". All fallbacks share
        // this one Uri object, which affects the identity test on selected. For example, if
        // imageUri and imageUri1 are both absent, myUri and myUri1 are the same object, so
        // selected == myUri still holds after image2 is tapped.
        Uri inUri = Uri.parse("android.resource://com.dalrizo.lani/mipmap/ic_launcher");

        // Every slot follows the same rule: parse the extra when present, otherwise take inUri.
        if (i1 != null) {
            myUri = Uri.parse(i1);
        } else {
            myUri = inUri;
        }

        if (i2 != null) {
            myUri1 = Uri.parse(i2);
        } else {
            myUri1 = inUri;
        }

        if (i3 != null) {
            myUri2 = Uri.parse(i3);
        } else {
            myUri2 = inUri;
        }

        if (i4 != null) {
            myUri3 = Uri.parse(i4);
        } else {
            myUri3 = inUri;
        }

        if (i5 != null) {
            myUri4 = Uri.parse(i5);
        } else {
            myUri4 = inUri;
        }
        if (i6 != null) {
            myUri5 = Uri.parse(i6);
        } else {
            myUri5 = inUri;
        }

        // selected is set before the first lookup starts. The initial load into myImage therefore
        // passes its check, unless a thumbnail is tapped before that answer arrives.
        selected = myUri;
        try {
            // getDownloadUrl is asynchronous. This line only starts the request, and onSuccess
            // runs later on the main thread. The try covers only starting the request; a failed
            // lookup goes to the empty failure listener, which leaves the view unchanged.
            storageRef.child("Item Images/" + myUri.getLastPathSegment()).getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                @Override
                public void onSuccess(Uri uri) {

                    String imageUrl = uri.toString();

                    // The Uri references are compared by identity. Because the fields are not
                    // reassigned after onCreate, this test is true exactly when the last choice
                    // was this same Uri object.
                    if (getApplicationContext() != null && selected == myUri) {

                        // noPlaceholder keeps the current picture on screen while the new one
                        // downloads, instead of clearing the view first.
                        Picasso.get().load(imageUrl).noPlaceholder().into(myImage);
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {

                }
            });
        } catch (Exception e) {
        }


        // The first thumbnail requests the same picture as the large view a second time. It has no
        // selected check, so it draws whenever the lookup succeeds.
        try {
            storageRef.child("Item Images/" + myUri.getLastPathSegment()).getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                @Override
                public void onSuccess(Uri uri) {

                    String imageUrl = uri.toString();

                    if (getApplicationContext() != null) {

                        Picasso.get().load(imageUrl).noPlaceholder().into(image1);
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {

                }
            });
        } catch (Exception e) {
        }

        // The six thumbnail requests run in parallel and can finish in any order. Each one draws
        // only into its own view, so their order does not matter.
        try {
            storageRef.child("Item Images/" + myUri1.getLastPathSegment()).getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                @Override
                public void onSuccess(Uri uri) {

                    String imageUrl = uri.toString();

                    if (getApplicationContext() != null) {

                        Picasso.get().load(imageUrl).noPlaceholder().into(image2);
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {

                }
            });
        } catch (Exception e) {
        }


        try {
            storageRef.child("Item Images/" + myUri2.getLastPathSegment()).getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                @Override
                public void onSuccess(Uri uri) {

                    String imageUrl = uri.toString();

                    if (getApplicationContext() != null) {

                        Picasso.get().load(imageUrl).noPlaceholder().into(image3);
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {

                }
            });
        } catch (Exception e) {
        }


        try {
            storageRef.child("Item Images/" + myUri3.getLastPathSegment()).getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                @Override
                public void onSuccess(Uri uri) {

                    String imageUrl = uri.toString();

                    if (getApplicationContext() != null) {

                        Picasso.get().load(imageUrl).noPlaceholder().into(image4);
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {

                }
            });
        } catch (Exception e) {
        }


        try {
            storageRef.child("Item Images/" + myUri4.getLastPathSegment()).getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                @Override
                public void onSuccess(Uri uri) {

                    String imageUrl = uri.toString();

                    if (getApplicationContext() != null) {

                        Picasso.get().load(imageUrl).noPlaceholder().into(image5);
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {

                }
            });
        } catch (Exception e) {
        }


        try {
            storageRef.child("Item Images/" + myUri5.getLastPathSegment()).getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                @Override
                public void onSuccess(Uri uri) {

                    String imageUrl = uri.toString();

                    if (getApplicationContext() != null) {

                        Picasso.get().load(imageUrl).noPlaceholder().into(image6);
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {

                }
            });
        } catch (Exception e) {
        }

        /*Image click listeners*/
        image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selected is recorded before the request starts. Any lookup already in flight for
                // another thumbnail then fails its selected check when it returns.
                selected = myUri;

                // Each click looks up the download URL again instead of reusing the one fetched
                // above, so every tap costs a storage request. After quick taps, only the picture
                // tapped last is loaded into myImage.
                try {
                    storageRef.child("Item Images/" + myUri.getLastPathSegment()).getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                        @Override
                        public void onSuccess(Uri uri) {

                            String imageUrl = uri.toString();

                            // For example, the user taps image2 and then image1 quickly, so
                            // selected ends as myUri. If the myUri1 answer arrives last, its check
                            // fails and myImage keeps the first picture.
                            if (getApplicationContext() != null && selected == myUri) {

                                Picasso.get().load(imageUrl).noPlaceholder().into(myImage);
                            }
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {

                        }
                    });
                } catch (Exception e) {
                }
            }
        });

        // This listener follows the same pattern as image1 but uses myUri1. The remaining
        // listeners differ only in the thumbnail and the Uri field they use.
        image2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected = myUri1;

                try {
                    storageRef.child("Item Images/" + myUri1.getLastPathSegment()).getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                        @Override
                        public void onSuccess(Uri uri) {

                            String imageUrl = uri.toString();

                            if (getApplicationContext() != null && selected == myUri1) {

                                Picasso.get().load(imageUrl).noPlaceholder().into(myImage);
                            }
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {

                        }
                    });
                } catch (Exception e) {
                }
            }
        });

        image3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected = myUri2;

                try {
                    storageRef.child("Item Images/" + myUri2.getLastPathSegment()).getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                        @Override
                        public void onSuccess(Uri uri) {

                            String imageUrl = uri.toString();

                            if (getApplicationContext() != null && selected == myUri2) {

                                Picasso.get().load(imageUrl).noPlaceholder().into(myImage);
                            }
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {

                        }
                    });
                } catch (Exception e) {
                }
            }
        });

        image4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected = myUri3;

                try {
                    storageRef.child("Item Images/" + myUri3.getLastPathSegment()).getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                        @Override
                        public void onSuccess(Uri uri) {

                            String imageUrl = uri.toString();

                            if (getApplicationContext() != null && selected == myUri3) {

                                Picasso.get().load(imageUrl).noPlaceholder().into(myImage);
                            }
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {

                        }
                    });
                } catch (Exception e) {
                }
            }
        });

        image5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected = myUri4;

                try {
                    storageRef.child("Item Images/" + myUri4.getLastPathSegment()).getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                        @Override
                        public void onSuccess(Uri uri) {

                            String imageUrl = uri.toString();

                            if (getApplicationContext() != null && selected == myUri4) {

                                Picasso.get().load(imageUrl).noPlaceholder().into(myImage);
                            }
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {

                        }
                    });
                } catch (Exception e) {
                }
            }
        });

        image6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fallback case applies here too: if imageUri5 was absent, this loads whatever
                // Storage holds at "Item Images/ic_launcher".
                selected = myUri5;

                try {
                    storageRef.child("Item Images/" + myUri5.getLastPathSegment()).getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                        @Override
                        public void onSuccess(Uri uri) {

                            String imageUrl = uri.toString();

                            if (getApplicationContext() != null && selected == myUri5) {

                                Picasso.get().load(imageUrl).noPlaceholder().into(myImage);
                            }
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {

                        }
                    });
                } catch (Exception e) {
                }
            }
        });
    }
}
