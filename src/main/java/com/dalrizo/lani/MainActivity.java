package com.dalrizo.lani;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * The launcher screen. It opens on the category grid; the bottom navigation swaps People Looking
 * and Recommend into the same container and opens My Products and My Services as screens of
 * their own.
 */
public class MainActivity extends AppCompatActivity {

    BottomNavigationView navigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.navigation_home:
                        loadFragment(new FragmentGrid());
                        return true;
                    case R.id.navigation_people:
                        loadFragment(new FragmentPeopleLooking());
                        return true;
                    case R.id.navigation_recommend:
                        loadFragment(new FragmentRecommend());
                        return true;
                    // The two screens open on top, so the selected tab stays as it was.
                    case R.id.navigation_products:
                        startActivity(new Intent(MainActivity.this, ViewProduct.class));
                        return false;
                    case R.id.navigation_services:
                        startActivity(new Intent(MainActivity.this, ViewServices.class));
                        return false;
                    default:
                        return false;
                }
            }
        });

        if (savedInstanceState == null) {
            loadFragment(new FragmentGrid());
        }
    }

    private void loadFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    /**
     * FragmentGrid asks for the location permission through ActivityCompat on this activity, so
     * the answer arrives here and is handed on to the fragment on show.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment != null) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
