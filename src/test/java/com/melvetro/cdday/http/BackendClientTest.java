/*
 * Checks the app's own API client end to end against the backend that BackendRule starts. Payloads
 * are encrypted with AppEncryptTools and one of the two HTTP keys and sent through IAppService.
 * The decoded answer is read from the response body or from the first Rx emission. The tests cover
 * a backup followed by a batch pull of the same event, the pay endpoint's choice of key and its
 * type filter, and how an undecryptable payload and a stopped server reach the caller.
 */
package com.melvetro.cdday.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.melvetro.cdday.base.BaseEntity;
import com.melvetro.cdday.base.BaseEntityNoData;
import com.melvetro.cdday.main.entity.BatchPullResponse;
import com.melvetro.cdday.pay.entity.PayRespEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import app.bootstrap.AppEncryptTools;
import app.bootstrap.Consts;
import app.bootstrap.ServiceProvider;
import backend.stub.BackendRule;

/**
 * The app's client (ServiceProvider over ApiClient: Retrofit, Gson, the host setting) with
 * AppEncryptTools, as the API wrappers use it, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendClientTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * One client serves every test in the class; it is built when the test instance is created.
     */
    private final IAppService api = ServiceProvider.getInstance().getApi(IAppService.class);

    @Test
    public void encryptedRequestsRoundTripThroughTheClient() throws IOException {
        // The name mixes non-Latin text with &, % and +, characters that carry meaning in URL and
        // form encoding, so the pull below shows they come back unchanged.
        String event = "{\"uuid\":\"u1\",\"schId\":\"g1\",\"name\":\"考试 & 50% +1\",\"day_value\":1700000000000,\"tag\":3}";
        BaseEntityNoData saved = api.backupSchedule(AppEncryptTools.encrypt(Consts.Http.HTTP_KEY, event)).execute().body();
        assertEquals(Consts.Http.CODE_OK, saved.code);

        BaseEntity<BatchPullResponse> pulled = api.batchPull(AppEncryptTools.encrypt(Consts.Http.HTTP_KEY, "{\"uuid\":\"u1\"}")).execute().body();
        // The pull returns the event stored just above; its name, day_value and tag must match
        // what was sent.
        BatchPullResponse.BatchPullData item = pulled.data.dataScheduleSid.get(0);
        assertEquals("考试 & 50% +1", item.name);
        assertEquals(1700000000000L, item.day_value);
        assertEquals(3, item.tag);
    }

    @Test
    public void payHostTakesTheUserKey() {
        String types = "{\"types\":\"[1,5]\",\"display_flag\":2}";
        // types is a JSON array written as a string; every commodity returned must have type 1 or
        // 5.
        BaseEntity<PayRespEntity> goods = api.getPayPrice(AppEncryptTools.encrypt(Consts.Http.HTTP_KEY_USER, types)).blockingFirst();
        assertEquals(Consts.Http.CODE_OK, goods.code);
        for (PayRespEntity.PayItemEntity item : goods.data.dataCommoditySid) {
            assertTrue(item.type == 1 || item.type == 5);
        }
        // The same request encrypted with HTTP_KEY is refused with a non-OK code in the body, not
        // with an exception.
        BaseEntity<PayRespEntity> wrongKey = api.getPayPrice(AppEncryptTools.encrypt(Consts.Http.HTTP_KEY, types)).blockingFirst();
        assertNotEquals(Consts.Http.CODE_OK, wrongKey.code);
    }

    @Test
    public void errorsReachTheCaller() throws IOException {
        // A payload that is not encrypted at all yields code 400 and a message in the decoded
        // body, not a thrown error.
        BaseEntityNoData unreadable = api.deleteSchedule("not-encrypted").execute().body();
        assertEquals(400, unreadable.code);
        assertTrue(unreadable.msg.length() > 0);

        // With the server stopped the Rx call fails; blockingFirst rethrows the IOException
        // wrapped in a RuntimeException, which the catch unwraps.
        backend.server().stop();
        try {
            api.getStarInfo(AppEncryptTools.encrypt(Consts.Http.HTTP_KEY, "{}")).blockingFirst();
            fail("no backend, no answer");
        } catch (RuntimeException expected) {
            assertTrue(expected.getCause() instanceof IOException);
        }
    }
}
