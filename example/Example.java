// The library's caller in one file: runs its three jobs against BASE_URL (see example/run.sh).
// Run: java -cp target/classes example/Example.java BASE_URL
import com.elvovia.ad.internal.movie.partialcache.PartialCacheType;
import com.elvovia.ad.internal.movie.partialcache.PartialCacheTypeD1;
import com.elvovia.ad.internal.movie.partialcache.PartialCacheTypeO1;
import com.elvovia.ad.internal.movie.partialcache.PartialCacheTypeSetFirst;
import com.elvovia.ad.internal.movie.partialcache.PartialCacheTypeSetSecond;
import com.yandex.metrica.networktasks.api.CacheControlHttpsConnectionPerformer;
import com.yandex.metrica.networktasks.api.ExponentialBackoffPolicy;
import com.yandex.metrica.networktasks.api.FullUrlFormer;
import com.yandex.metrica.networktasks.api.IExecutionPolicy;
import com.yandex.metrica.networktasks.api.NetworkTask;
import com.yandex.metrica.networktasks.api.ResponseDataHolder;
import com.yandex.metrica.networktasks.api.UnderlyingNetworkTask;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class Example {

    public static void main(String[] args) {
        String base = args[0];
        SSLSocketFactory factory = (SSLSocketFactory) SSLSocketFactory.getDefault();

        System.out.println("1. partial-cache sets");
        PartialCacheTypeSetFirst first = new PartialCacheTypeSetFirst();
        PartialCacheTypeSetSecond second = new PartialCacheTypeSetSecond();
        for (Class<? extends PartialCacheType> type : Arrays.asList(PartialCacheTypeO1.class, PartialCacheTypeD1.class)) {
            System.out.println(type.getSimpleName() + ": first " + first.contains(type) + ", second " + second.contains(type));
        }

        System.out.println("2. conditional fetch");
        CacheControlHttpsConnectionPerformer performer = new CacheControlHttpsConnectionPerformer(factory);
        PrintingClient client = new PrintingClient();
        performer.fetch(base + "/Example.java", client);
        performer.fetch(base + "/Example.java", client);
        performer.fetch(base + "/missing.txt", new PrintingClient());

        System.out.println("3. network task: a closed port first, then the server");
        FullUrlFormer urls = new FullUrlFormer(Arrays.asList("https://localhost:1", base), "/Example.java");
        ResponseDataHolder response = new ResponseDataHolder();
        // Prints each callback; answers the getters and the two questions that NetworkTask asks.
        UnderlyingNetworkTask underlying = (UnderlyingNetworkTask) Proxy.newProxyInstance(
                Example.class.getClassLoader(), new Class<?>[]{UnderlyingNetworkTask.class}, (proxy, method, callArgs) -> {
                    switch (method.getName()) {
                        case "getFullUrlFormer": return urls;
                        case "getResponseDataHolder": return response;
                        case "getSslSocketFactory": return factory;
                        default: break;
                    }
                    System.out.println("  " + method.getName() + (callArgs == null ? "" : " " + callArgs[0])
                            + (method.getName().equals("onPerformRequest") ? " " + urls.getUrl() : ""));
                    if (method.getName().equals("onRequestComplete")) {
                        return response.getResponseCode() == 200;
                    }
                    return method.getName().equals("onCreateTask") ? Boolean.TRUE : null;
                });
        NetworkTask task = new NetworkTask(Runnable::run, new IExecutionPolicy() {
        }, new ExponentialBackoffPolicy(), underlying, Collections.emptyList(), "example");
        task.add();
        task.prepare();
        boolean succeeded = false;
        do {
            task.execute();
            try {
                HttpsURLConnection connection = (HttpsURLConnection) new URL(task.getFullUrl()).openConnection();
                connection.setSSLSocketFactory(task.getSslSocketFactory());
                response.setResponseCode(connection.getResponseCode());
                connection.disconnect();
                succeeded = task.complete();
            } catch (IOException e) {
                task.fail(e);
            }
        } while (!succeeded && task.canRetry());
        task.finish();
    }

    private static class PrintingClient implements CacheControlHttpsConnectionPerformer.Client {

        private String eTag;

        @Override
        public void onResponse(String eTag, byte[] content) {
            this.eTag = eTag;
            System.out.println("onResponse ETag " + eTag + ", " + content.length + " bytes");
        }

        @Override
        public void onError() {
            System.out.println("onError");
        }

        @Override
        public void onNotModified() {
            System.out.println("onNotModified");
        }

        @Override
        public String getOldETag() {
            return eTag;
        }
    }
}
