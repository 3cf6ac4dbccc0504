package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.binding.ReportContentOwnershipBinding;
import app.content.adapter.ReportContentOwnershipAdapter;
import app.util.AppHelper;
import i.a.task.AsyncTaskRunner;
import i.a.task.BackgroundJob;
import net.jalvovan.R;

/**
 * Copyright-ownership claim for a content (args "id", "title", "itemType", "reason"): name,
 * contact, details and proof images. Submit (ReportSubmitClickListener) uploads the images one by
 * one, then sends the claim (ReportContentOwnershipTask).
 */
public class ReportContentOwnershipFragment extends Fragment {
    public ReportContentOwnershipBinding binding;
    /**
     * The picked images; the same list the adapter shows.
     */
    public List<Uri> selectedImages = new ArrayList<>();
    /**
     * Image picker whose result ImagePickResultCallback adds to the list.
     */
    public ActivityResultLauncher<Intent> imagePicker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imagePicker = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ImagePickResultCallback(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ReportContentOwnershipBinding.inflate(inflater, container, false);
        return binding.rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        binding.recyclerView.setAdapter(new ReportContentOwnershipAdapter(getActivity(), this, selectedImages));
        binding.submitButton.setOnClickListener(new ReportSubmitClickListener(this));
    }

    /**
     * Uploads selectedImages[index] and goes on with the next; after the last one, sends the claim
     * with the uploaded URLs. A failed upload stops here and gives the submit button back.
     */
    public void uploadImages(final int index, final ArrayList<String> urls) {
        if (index >= selectedImages.size()) {
            sendReport(urls);
            return;
        }
        final Uri uri = selectedImages.get(index);
        new AsyncTaskRunner<>(new BackgroundJob() {
            @Override
            public Object load() {
                try {
                    File file = AppHelper.uriToFile(getContext(), uri);
                    return new JSONObject(ImageUploadTask2.upload(getActivity(), file)).getString("picture_url");
                } catch (Exception e) {
                    AppHelper.logException("ReportContentOwnership", e);
                    return null;
                }
            }

            @Override
            public void deliver(Object url) {
                if (getActivity() == null) {
                    return;
                }
                if (url == null) {
                    Toast.makeText(getActivity(), getString(R.string.default_error), Toast.LENGTH_SHORT).show();
                    binding.submitButton.setVisibility(View.VISIBLE);
                    binding.submitProgress.setVisibility(View.GONE);
                    return;
                }
                urls.add((String) url);
                uploadImages(index + 1, urls);
            }
        }).execute();
    }

    /**
     * Reasons sent: the picked reason, name, contact, details, then the image URLs.
     */
    public void sendReport(List<String> urls) {
        List<String> reasons = new ArrayList<>();
        reasons.add(getArguments().getString("reason", ""));
        reasons.add(binding.nameInput.getText().toString().trim());
        reasons.add(binding.contactInput.getText().toString().trim());
        reasons.add(binding.detailInput.getText().toString().trim());
        reasons.addAll(urls);
        new ReportContentOwnershipTask(this, ReportContentFragment2.buildReportRequest(requireContext(), getArguments().getString("id", ""), reasons)).execute();
    }
}
