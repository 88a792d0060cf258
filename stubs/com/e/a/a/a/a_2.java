// Stand-in for the Glide 3 model loader of cloud storage references (see com.google.firebase.storage.StorageReference):
// streams the object's bytes.
package com.e.a.a.a;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.stream.StreamModelLoader;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.storage.StorageReference;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class a_2 implements StreamModelLoader<StorageReference> {

    @Override
    public DataFetcher<InputStream> getResourceFetcher(final StorageReference model, int width, int height) {
        return new DataFetcher<InputStream>() {
            @Override
            public InputStream loadData(Priority priority) throws Exception {
                // Glide calls this on its own thread, where waiting for the task is allowed.
                return new ByteArrayInputStream(Tasks.await(model.getBytes(Long.MAX_VALUE)));
            }

            @Override
            public void cleanup() {
            }

            @Override
            public String getId() {
                return model.toString();
            }

            @Override
            public void cancel() {
            }
        };
    }
}
