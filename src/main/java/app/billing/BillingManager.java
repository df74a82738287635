package app.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.widget.e1_2;
import androidx.fragment.app.x_2;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.b_2;
import com.applovin.impl.ws;
import com.alroren.bvr.MyApplication;
import com.google.android.gms.internal.play_billing.zzaf;
import com.google.android.gms.internal.play_billing.zzak;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.rating.Analytics;
import collect.ReadOnlyList;
import collect.ReadOnlyListIterator;
import core.UnitValue;
import debug.DebugFlags;
import functions.NoArgFunction;
import support.FunctionBase;
import support.KotlinCollections;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Currency;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import playbilling.AcknowledgeParams;
import playbilling.BillingLogger;
import playbilling.BillingServiceConnection;
import playbilling.FlowParams;
import playbilling.LogEntries;
import playbilling.PlayBillingClient;
import playbilling.ProductInfo;
import playbilling.ProductQuery;
import playbilling.SetupListener;
import playbilling.h0_2;
import playbilling.j0_2;
import playbilling.r_2;
import playbilling.s_2;
import playbilling.t_2;
import playbilling.v_2;

import org.json.JSONObject;

import app.dispatch.p;

public final class BillingManager {

    public static String languageTag = "";
    public Context context;
    public PlayBillingClient billingClient;
    public int reconnectAttempts;
    public final x_2 purchaseUpdateListener = new x_2(this, 3);
    public AtomicBoolean premiumFlag = new AtomicBoolean(false);
    public AtomicBoolean subsFlag = new AtomicBoolean(false);
    public String lifetimeSkuPrimary = "com.package.iap.vip_lifetime";
    public String lifetimeSkuFallback = "com.package.iap.vip_lifetime";
    public String subsSkuPrimary = "com.package.iap.vip_subs.v2";
    public String subsSkuFallback = "com.package.iap.vip_subs.v2";
    public AtomicBoolean subsV2Enabled = new AtomicBoolean(false);
    public AtomicBoolean pendingFlag = new AtomicBoolean(false);
    public AtomicBoolean lastOfferFlag = new AtomicBoolean(false);
    public final HashMap<String, Boolean> skuFlags = new HashMap<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final HashMap<String, ProductInfo> productDetailsById = new HashMap<>();
    public final HashMap<String, String> priceCache = new HashMap<>();
    public final HashMap<String, Long> priceMicros = new HashMap<>();
    public final ArrayList<PurchaseListener> purchaseListeners = new ArrayList<>();
    public AtomicInteger setupState = new AtomicInteger(0);
    public HashMap<String, List<ProductInfo.Offer>> offerDetailsById = new HashMap<>();
    public final ReconnectAction reconnectAction;

    public BillingManager() {
        this.reconnectAction = new ReconnectAction();
    }

    /** Restarts the billing connection when invoked. */
    public final class ReconnectAction extends FunctionBase implements NoArgFunction {
        public ReconnectAction() {
            super(0);
        }

        @Override
        public final Object invoke() {
            BillingManager.this.startConnection();
            return UnitValue.INSTANCE;
        }
    }

    public final void launchLastOffer(Activity activity) {
        if (this.purchaseOffer(activity, "com.package.iap.vip_subs.last_offer", "yearly", null)) {
            FirebaseAnalytics analytics = Analytics.Companion.instance.analytics;
            if (analytics != null) {
                analytics.a.zza("on_iap_offer_last_offer", (Bundle) null);
            }
            if (DebugFlags.Companion.instance.enabled.get()) {
                Log.d("tttt", "firebase logEvent on_iap_offer_last_offer");
            }
        }
    }

    public final void launchMonthlySubs(Activity activity) {
        if (this.subsV2Enabled.get()
                ? this.purchaseOffer(activity, this.subsSkuFallback, "monthly", null)
                : this.purchaseOffer(activity, this.subsSkuPrimary, "monthly", null)) {
            FirebaseAnalytics analytics = Analytics.Companion.instance.analytics;
            if (analytics != null) {
                analytics.a.zza("on_iap_offer_subs_month", (Bundle) null);
            }
            if (DebugFlags.Companion.instance.enabled.get()) {
                Log.d("tttt", "firebase logEvent on_iap_offer_subs_month");
            }
        }
    }

    /** Returns the cached price (and persists it), else the stored one, else the default. */
    public final String getStoredPrice(String productId, String defaultValue) {
        String price = this.priceCache.get(productId);
        SharedPreferences preferences = null;
        String storedPrice = null;
        if (price != null) {
            Context context = this.context;
            String key = "iap_" + productId;
            if (context != null) {
                preferences = context.getSharedPreferences("GALLERY_VAULT", 0);
            }
            if (preferences != null) {
                SharedPreferences.Editor editor = preferences.edit();
                if (editor != null) {
                    SharedPreferences.Editor putEditor = editor.putString(key, price);
                    if (putEditor != null) {
                        putEditor.apply();
                    }
                }
            }
            return price;
        }
        Context context = this.context;
        String key = "iap_" + productId;
        SharedPreferences sharedPreferences;
        if (context != null) {
            sharedPreferences = context.getSharedPreferences("GALLERY_VAULT", 0);
        } else {
            sharedPreferences = null;
        }
        if (sharedPreferences != null) {
            storedPrice = sharedPreferences.getString(key, null);
        }
        if (storedPrice != null) {
            return storedPrice;
        }
        return defaultValue;
    }

    public final void launchBillingFlow(Activity activity, ProductInfo productDetails, String offerToken) {
        List list;
        if (offerToken != null) {
            FlowParams.ProductParams.Builder builder = new FlowParams.ProductParams.Builder();
            builder.setProductDetails(productDetails);
            builder.offerToken = offerToken;
            list = KotlinCollections.listOf(builder.build());
        } else {
            FlowParams.ProductParams.Builder builder = new FlowParams.ProductParams.Builder();
            builder.setProductDetails(productDetails);
            list = KotlinCollections.listOf(builder.build());
        }
        ArrayList productDetailsParamsArrayList = new ArrayList<>(list);
        boolean hasProducts = !productDetailsParamsArrayList.isEmpty();
        if (!hasProducts) {
            throw new IllegalArgumentException("Details of the products must be provided.");
        }
        FlowParams.ProductParams productDetailsParams = (FlowParams.ProductParams) productDetailsParamsArrayList.get(0);
        for (int i = 0; i < productDetailsParamsArrayList.size(); i++) {
            FlowParams.ProductParams params = (FlowParams.ProductParams) productDetailsParamsArrayList.get(i);
            if (params == null) {
                throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
            }
            if (i != 0 && !params.productDetails.productType.equals(productDetailsParams.productDetails.productType)
                    && !params.productDetails.productType.equals("play_pass_subs")) {
                throw new IllegalArgumentException("All products should have same ProductType.");
            }
        }
        String sku = productDetailsParams.productDetails.getPackageName();
        for (FlowParams.ProductParams params : (ArrayList<FlowParams.ProductParams>) productDetailsParamsArrayList) {
            if (!productDetailsParams.productDetails.productType.equals("play_pass_subs")
                    && !params.productDetails.productType.equals("play_pass_subs")
                    && !sku.equals(params.productDetails.getPackageName())) {
                throw new IllegalArgumentException("All products must have the same package name.");
            }
        }
        FlowParams flowParams = new FlowParams();
        flowParams.packageNameSet = hasProducts
                && !((FlowParams.ProductParams) productDetailsParamsArrayList.get(0)).productDetails.getPackageName().isEmpty();
        flowParams.accountId = null;
        flowParams.obfuscatedProfileId = null;
        int hasOldPurchase = TextUtils.isEmpty(null) && TextUtils.isEmpty(null) ? 0 : 1;
        boolean hasExternalTransaction = !TextUtils.isEmpty(null);
        if (hasOldPurchase != 0 && hasExternalTransaction) {
            throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
        }
        FlowParams.UpdateParams updateParams = new FlowParams.UpdateParams();
        updateParams.oldPurchaseToken = null;
        updateParams.prorationMode = 0;
        updateParams.replacementMode = 0;
        updateParams.originalExternalTransactionId = null;
        flowParams.updateParams = updateParams;
        flowParams.skuDetailsList = new ArrayList<>();
        flowParams.offerPersonalized = false;
        flowParams.productParamsList = zzaf.zzj(productDetailsParamsArrayList);
        PlayBillingClient client = this.billingClient;
        com.android.billingclient.api.a result;
        launch: {
            if (client != null) {
                if (client.broadcastManager != null && client.broadcastManager.receiver.purchasesListener != null) {
                    if (!client.isReady()) {
                        BillingLogger logger = client.logger;
                        result = b_2.j;
                        logger.logFailure(LogEntries.failure(2, 2, result));
                        client.deliverResult(result);
                    } else {
                        ArrayList skuDetailsList = new ArrayList<>();
                        skuDetailsList.addAll(flowParams.skuDetailsList);
                        List productParamsList = flowParams.productParamsList;
                        SkuDetails details = (SkuDetails) zzak.zza(skuDetailsList, null);
                        FlowParams.ProductParams firstParams = (FlowParams.ProductParams) zzak.zza(productParamsList, null);
                        if (details != null) {
                            throw null;
                        }
                        ProductInfo firstProduct = firstParams.productDetails;
                        String productId = firstProduct.productId;
                        String productType = firstProduct.productType;
                        if (productType.equals("subs") && !client.subscriptionsSupported) {
                            zzb.zzk("BillingClient", "Current client doesn't support subscriptions.");
                            BillingLogger logger = client.logger;
                            result = b_2.l;
                            logger.logFailure(LogEntries.failure(9, 2, result));
                            client.deliverResult(result);
                        } else {
                            FlowParams.UpdateParams currentUpdate;
                            int hasExtraParams;
                            if (flowParams.accountId == null && flowParams.obfuscatedProfileId == null
                                    && (currentUpdate = flowParams.updateParams).originalExternalTransactionId == null
                                    && currentUpdate.prorationMode == 0 && currentUpdate.replacementMode == 0
                                    && !flowParams.packageNameSet && !flowParams.offerPersonalized) {
                                hasExtraParams = 0;
                            } else {
                                hasExtraParams = 1;
                            }
                            if (hasExtraParams != 0 && !client.extraParamsSupported) {
                                zzb.zzk("BillingClient", "Current client doesn't support extra params for buy intent.");
                                BillingLogger logger = client.logger;
                                result = b_2.f;
                                logger.logFailure(LogEntries.failure(18, 2, result));
                                client.deliverResult(result);
                            } else if (skuDetailsList.size() > 1 && !client.multiItemSupported) {
                                zzb.zzk("BillingClient", "Current client doesn't support multi-item purchases.");
                                BillingLogger logger = client.logger;
                                result = b_2.m;
                                logger.logFailure(LogEntries.failure(19, 2, result));
                                client.deliverResult(result);
                            } else if (!productParamsList.isEmpty() && !client.productDetailsSupported) {
                                zzb.zzk("BillingClient",
                                        "Current client doesn't support purchases with ProductDetails.");
                                BillingLogger logger = client.logger;
                                result = b_2.o;
                                logger.logFailure(LogEntries.failure(20, 2, result));
                                client.deliverResult(result);
                            } else {
                                int failureCode;
                                Future future;
                                if (client.extraParamsSupported) {
                                    boolean api9 = client.api9Supported;
                                    boolean alternativeBilling = client.alternativeBillingEnabled;
                                    String libraryVersion = client.libraryVersion;
                                    Bundle bundle = new Bundle();
                                    bundle.putString("playBillingLibraryVersion", libraryVersion);
                                    FlowParams.UpdateParams update = flowParams.updateParams;
                                    int replacementMode = update.replacementMode;
                                    if (replacementMode != 0) {
                                        bundle.putInt("prorationMode", replacementMode);
                                    } else {
                                        int prorationMode = update.prorationMode;
                                        if (prorationMode != 0) {
                                            bundle.putInt("prorationMode", prorationMode);
                                        }
                                    }
                                    if (!TextUtils.isEmpty(flowParams.accountId)) {
                                        bundle.putString("accountId", flowParams.accountId);
                                    }
                                    if (!TextUtils.isEmpty(flowParams.obfuscatedProfileId)) {
                                        bundle.putString("obfuscatedProfileId", flowParams.obfuscatedProfileId);
                                    }
                                    if (flowParams.offerPersonalized) {
                                        bundle.putBoolean("isOfferPersonalizedByDeveloper", true);
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putStringArrayList("skusToReplace",
                                                new ArrayList<>(Arrays.asList(new String[]{null})));
                                    }
                                    if (!TextUtils.isEmpty(flowParams.updateParams.oldPurchaseToken)) {
                                        bundle.putString("oldSkuPurchaseToken", flowParams.updateParams.oldPurchaseToken);
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putString("oldSkuPurchaseId", null);
                                    }
                                    if (!TextUtils.isEmpty(flowParams.updateParams.originalExternalTransactionId)) {
                                        bundle.putString("originalExternalTransactionId",
                                                flowParams.updateParams.originalExternalTransactionId);
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putString("paymentsPurchaseParams", null);
                                    }
                                    if (api9) {
                                        bundle.putBoolean("enablePendingPurchases", true);
                                    }
                                    if (alternativeBilling) {
                                        bundle.putBoolean("enableAlternativeBilling", true);
                                    }
                                    if (!skuDetailsList.isEmpty()) {
                                        ArrayList<String> detailsTokens = new ArrayList<>();
                                        new ArrayList<>();
                                        new ArrayList<>();
                                        new ArrayList<>();
                                        new ArrayList<>();
                                        Iterator iterator = skuDetailsList.iterator();
                                        if (iterator.hasNext()) {
                                            Objects.requireNonNull((SkuDetails) iterator.next());
                                            throw null;
                                        }
                                        if (!detailsTokens.isEmpty()) {
                                            bundle.putStringArrayList("skuDetailsTokens", detailsTokens);
                                        }
                                        if (skuDetailsList.size() > 1) {
                                            ArrayList<String> additionalSkus = new ArrayList<>(skuDetailsList.size() - 1);
                                            ArrayList<String> additionalSkuTypes = new ArrayList<>(skuDetailsList.size() - 1);
                                            if (1 < skuDetailsList.size()) {
                                                Objects.requireNonNull((SkuDetails) skuDetailsList.get(1));
                                                throw null;
                                            }
                                            bundle.putStringArrayList("additionalSkus", additionalSkus);
                                            bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                        }
                                    } else {
                                        ArrayList<String> additionalSkus = new ArrayList<>(productParamsList.size() - 1);
                                        ArrayList<String> additionalSkuTypes = new ArrayList<>(productParamsList.size() - 1);
                                        ArrayList<String> detailsTokens = new ArrayList<>();
                                        ArrayList<String> offerTokens = new ArrayList<>();
                                        ArrayList<String> serializedDocIds = new ArrayList<>();
                                        for (int index = 0; index < productParamsList.size(); index++) {
                                            FlowParams.ProductParams params = (FlowParams.ProductParams) productParamsList.get(index);
                                            ProductInfo product = params.productDetails;
                                            if (!product.detailsToken.isEmpty()) {
                                                detailsTokens.add(product.detailsToken);
                                            }
                                            offerTokens.add(params.offerToken);
                                            if (!TextUtils.isEmpty(product.serializedDocId)) {
                                                serializedDocIds.add(product.serializedDocId);
                                            }
                                            if (index > 0) {
                                                additionalSkus.add(((FlowParams.ProductParams) productParamsList.get(index)).productDetails.productId);
                                                additionalSkuTypes.add(((FlowParams.ProductParams) productParamsList.get(index)).productDetails.productType);
                                            }
                                        }
                                        bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokens);
                                        if (!detailsTokens.isEmpty()) {
                                            bundle.putStringArrayList("skuDetailsTokens", detailsTokens);
                                        }
                                        if (!serializedDocIds.isEmpty()) {
                                            bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                                        }
                                        if (!additionalSkus.isEmpty()) {
                                            bundle.putStringArrayList("additionalSkus", additionalSkus);
                                            bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                        }
                                    }
                                    if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !client.offerTokensSupported) {
                                        BillingLogger logger = client.logger;
                                        result = b_2.n;
                                        logger.logFailure(LogEntries.failure(21, 2, result));
                                        client.deliverResult(result);
                                        break launch;
                                    }
                                    if (details != null) {
                                        throw null;
                                    }
                                    int hasPackageName;
                                    if (!TextUtils.isEmpty(firstParams.productDetails.getPackageName())) {
                                        bundle.putString("skuPackageName", firstParams.productDetails.getPackageName());
                                        hasPackageName = 1;
                                    } else {
                                        hasPackageName = 0;
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putString("accountName", null);
                                    }
                                    Intent intent = activity.getIntent();
                                    if (intent == null) {
                                        zzb.zzk("BillingClient", "Activity's intent is null.");
                                    } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                                        String proxyPackage = intent.getStringExtra("PROXY_PACKAGE");
                                        bundle.putString("proxyPackage", proxyPackage);
                                        try {
                                            bundle.putString("proxyPackageVersion",
                                                    client.context.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                                        } catch (PackageManager.NameNotFoundException e) {
                                            bundle.putString("proxyPackageVersion", "package not found");
                                        }
                                    }
                                    int apiVersion = client.productDetailsSupported && !productParamsList.isEmpty() ? 17
                                            : client.api15Supported && hasPackageName != 0 ? 15 : client.api9Supported ? 9 : 6;
                                    failureCode = 78;
                                    future = client.executeAsync(new r_2(client, apiVersion, productId, productType, flowParams, bundle),
                                            5000L, null, client.launchHandler);
                                } else {
                                    failureCode = 80;
                                    future = client.executeAsync(new s_2(client, productId, productType), 5000L, null,
                                            client.launchHandler);
                                }
                                try {
                                    if (future == null) {
                                        BillingLogger logger = client.logger;
                                        result = b_2.j;
                                        logger.logFailure(LogEntries.failure(25, 2, result));
                                        client.deliverResult(result);
                                        break launch;
                                    }
                                    Bundle bundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                    int responseCode = zzb.zzb(bundle, "BillingClient");
                                    String debugMessage = zzb.zzg(bundle, "BillingClient");
                                    if (responseCode != 0) {
                                        zzb.zzk("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                                        result = b_2.a(responseCode, debugMessage);
                                        client.logger.logFailure(LogEntries.failure(bundle != null ? 23 : failureCode, 2, result));
                                        client.deliverResult(result);
                                        break launch;
                                    }
                                    Intent intent = new Intent(activity, ProxyBillingActivity.class);
                                    intent.putExtra("BUY_INTENT", (PendingIntent) bundle.getParcelable("BUY_INTENT"));
                                    activity.startActivity(intent);
                                } catch (TimeoutException | CancellationException e) {
                                    zzb.zzl("BillingClient", "Time out while launching billing flow. Try to reconnect", e);
                                    BillingLogger logger = client.logger;
                                    result = b_2.k;
                                    logger.logFailure(LogEntries.failure(4, 2, result));
                                    client.deliverResult(result);
                                    break launch;
                                } catch (Exception e) {
                                    zzb.zzl("BillingClient", "Exception while launching billing flow. Try to reconnect", e);
                                    BillingLogger logger = client.logger;
                                    result = b_2.j;
                                    logger.logFailure(LogEntries.failure(5, 2, result));
                                    client.deliverResult(result);
                                    break launch;
                                }
                                result = b_2.i;
                            }
                        }
                    }
                } else {
                    BillingLogger logger = client.logger;
                    result = b_2.q;
                    logger.logFailure(LogEntries.failure(12, 2, result));
                }
            } else {
                result = null;
            }
        }
        // Response code 7: the item is already owned.
        if ((result != null && result.a == 7 ? 1 : 0) != 0) {
            this.handlePurchases(null);
        }
    }

    public final boolean purchaseProduct(Activity activity, String productId) {
        if (this.productDetailsById.containsKey(productId)) {
            ProductInfo productDetails = this.productDetailsById.get(productId);
            if (productDetails != null) {
                this.launchBillingFlow(activity, productDetails, null);
                return true;
            }
        } else {
            Context context = this.context;
            if (context != null) {
                Toast.makeText(context, context.getString(com.alroren.camera.videorecorder.bvr.R.string.product_not_found), 0)
                        .show();
            }
            Context applicationContext = activity.getApplicationContext();
            this.restartConnection(applicationContext);
        }
        return false;
    }

    public final void startConnection() {
        int attempts = this.reconnectAttempts;
        int errorCode = 1;
        this.reconnectAttempts = attempts + 1;
        this.setupState.set(1);
        PlayBillingClient client = this.billingClient;
        if (client != null) {
            SetupListener setupListener = new SetupListener() {
                @Override
                public final void onBillingSetupFinished(com.android.billingclient.api.a billingResult) {
                    Log.d("iappppp", "onBillingSetupFinished");
                    BillingManager manager = BillingManager.this;
                    manager.mainHandler.postDelayed(new g.r_2(manager, billingResult, 12), 500L);
                }

                @Override
                public final void onBillingServiceDisconnected() {
                    Log.d("iappppp", "onBillingServiceDisconnected");
                    BillingManager.this.setupState.set(3);
                    BillingManager manager = BillingManager.this;
                    if (manager.reconnectAttempts < 5) {
                        Handler handler = manager.mainHandler;
                        ReconnectAction action = manager.reconnectAction;
                        handler.postDelayed(new e1_2(action, 11), 2500L);
                    }
                }
            };
            if (client.isReady()) {
                zzb.zzj("BillingClient", "Service connection is valid. No need to re-initialize.");
                client.logger.logSuccess(LogEntries.success(6));
                setupListener.onBillingSetupFinished(b_2.i);
            } else if (client.connectionState == 1) {
                zzb.zzk("BillingClient", "Client is already in the process of connecting to billing service.");
                BillingLogger logger = client.logger;
                com.android.billingclient.api.a result = b_2.d;
                logger.logFailure(LogEntries.failure(37, 6, result));
                setupListener.onBillingSetupFinished(result);
            } else if (client.connectionState == 3) {
                zzb.zzk("BillingClient",
                        "Client was already closed and can't be reused. Please create another instance.");
                BillingLogger logger = client.logger;
                com.android.billingclient.api.a result = b_2.j;
                logger.logFailure(LogEntries.failure(38, 6, result));
                setupListener.onBillingSetupFinished(result);
            } else {
                client.connectionState = 1;
                zzb.zzj("BillingClient", "Starting in-app billing setup.");
                client.serviceConnection = new BillingServiceConnection(client, setupListener);
                Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                serviceIntent.setPackage("com.android.vending");
                List<ResolveInfo> services = client.context.getPackageManager().queryIntentServices(serviceIntent, 0);
                if (services != null && !services.isEmpty()) {
                    ServiceInfo serviceInfo = services.get(0).serviceInfo;
                    if (serviceInfo != null) {
                        String packageName = serviceInfo.packageName;
                        String className = serviceInfo.name;
                        if ("com.android.vending".equals(packageName) && className != null) {
                            ComponentName component = new ComponentName(packageName, className);
                            Intent intent = new Intent(serviceIntent);
                            intent.setComponent(component);
                            intent.putExtra("playBillingLibraryVersion", client.libraryVersion);
                            if (client.context.bindService(intent, client.serviceConnection, 1)) {
                                zzb.zzj("BillingClient", "Service was bonded successfully.");
                                return;
                            }
                            zzb.zzk("BillingClient", "Connection to Billing service is blocked.");
                            errorCode = 39;
                        } else {
                            zzb.zzk("BillingClient", "The device doesn't have valid Play Store.");
                            errorCode = 40;
                        }
                    }
                } else {
                    errorCode = 41;
                }
                client.connectionState = 0;
                zzb.zzj("BillingClient", "Billing service unavailable on device.");
                BillingLogger logger = client.logger;
                com.android.billingclient.api.a result = b_2.c;
                logger.logFailure(LogEntries.failure(errorCode, 6, result));
                setupListener.onBillingSetupFinished(result);
            }
        }
    }

    /** Launches the offer with the given base plan, preferring the given offer id when present. */
    public final boolean purchaseOffer(Activity activity, String productId, String type, String prefer) {
        if (this.productDetailsById.containsKey(productId)) {
            ProductInfo productDetails = this.productDetailsById.get(productId);
            if (productDetails != null) {
                List offerList = productDetails.offerDetails;
                if (offerList != null) {
                    for (ProductInfo.Offer offer : (List<ProductInfo.Offer>) offerList) {
                        if (type.equals(offer.basePlanId)) {
                            String offerId = offer.offerId;
                            if (offerId != null && offerId.equals(prefer)) {
                                this.launchBillingFlow(activity, productDetails, offer.offerToken);
                                return true;
                            }
                        }
                    }
                    for (ProductInfo.Offer offer : (List<ProductInfo.Offer>) offerList) {
                        if (type.equals(offer.basePlanId)) {
                            this.launchBillingFlow(activity, productDetails, offer.offerToken);
                            return true;
                        }
                    }
                }
            }
        } else {
            Context context = this.context;
            if (context != null) {
                Toast.makeText(context, context.getString(com.alroren.camera.videorecorder.bvr.R.string.product_not_found), 0)
                        .show();
            }
            Context applicationContext = activity.getApplicationContext();
            this.restartConnection(applicationContext);
        }
        return false;
    }

    public final void acknowledgePurchase(Purchase purchase) {
        String purchaseToken = purchase.a();
        if (purchaseToken == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        }
        AcknowledgeParams params = new AcknowledgeParams();
        params.purchaseToken = purchaseToken;
        PlayBillingClient billingClient = this.billingClient;
        if (billingClient != null) {
            o1.k_2 listener = o1.k_2.p;
            if (!billingClient.isReady()) {
                billingClient.logger.logFailure(LogEntries.failure(2, 3, b_2.j));
            } else if (TextUtils.isEmpty(params.purchaseToken)) {
                zzb.zzk("BillingClient", "Please provide a valid purchase token.");
                billingClient.logger.logFailure(LogEntries.failure(26, 3, b_2.g));
            } else if (!billingClient.api9Supported) {
                billingClient.logger.logFailure(LogEntries.failure(27, 3, b_2.b));
            } else if (billingClient.executeAsync(new t_2(billingClient, params), 30000L,
                    new h0_2(billingClient, listener, 0), billingClient.resultHandler()) == null) {
                com.android.billingclient.api.a result = billingClient.currentResult();
                billingClient.logger.logFailure(LogEntries.failure(25, 3, result));
            }
        }
    }

    /** Formats micros with the given tag used as both locale and currency code; falls back on any error. */
    public final String formatPrice(long priceMicrosValue, String lang, String defaultPrice) {
        try {
            NumberFormat currencyInstance = NumberFormat.getCurrencyInstance(Locale.forLanguageTag(lang));
            currencyInstance.setCurrency(Currency.getInstance(lang));
            double doubleValue = (double) priceMicrosValue / 1000000;
            if (doubleValue < 1000.0) {
                currencyInstance.setMinimumFractionDigits(2);
                currencyInstance.setMaximumFractionDigits(2);
            } else {
                currencyInstance.setMinimumFractionDigits(0);
                currencyInstance.setMaximumFractionDigits(0);
            }
            defaultPrice = currencyInstance.format(doubleValue);
        } catch (Exception e) {
        }
        return defaultPrice;
    }

    public final String getLastOfferPrice() {
        Number micros = (Long) this.priceMicros.get("com.package.iap.vip_subs.last_offer_yearly_first-month-sale");
        if (micros == null) {
            return "$0.99";
        }
        return this.formatPrice(micros.longValue(), languageTag, "$0.99");
    }

    public final String getMonthlyPrice() {
        return this.isV2Enabled() ? this.getStoredPrice(this.subsSkuFallback + "_monthly", "$8.99") : this.getStoredPrice(this.subsSkuPrimary + "_monthly", "$7.99");
    }

    public final String getMonthlyDiscountPrice() {
        return this.getStoredPrice(this.subsSkuPrimary + "_monthly_discount", "$3.99");
    }

    public final String getWeeklyPrice() {
        return this.isV2Enabled() ? this.getStoredPrice(this.subsSkuFallback + "_weekly", "$2.79") : this.getStoredPrice(this.subsSkuPrimary + "_weekly", "$2.99");
    }

    public final String getYearlyPrice() {
        return this.isV2Enabled() ? this.getStoredPrice(this.subsSkuFallback + "_yearly", "$34.99") : this.getStoredPrice(this.subsSkuPrimary + "_yearly", "$49.99");
    }

    public final String getLastOfferYearlyPrice() {
        return this.getStoredPrice("com.package.iap.vip_subs.last_offer_yearly", "$19.99");
    }

    public final String getMonthlyPriceDefault() {
        return this.getStoredPrice(this.subsSkuPrimary + "_monthly", "$7.99");
    }

    public final String getWeeklyPriceDefault() {
        return this.getStoredPrice(this.subsSkuPrimary + "_weekly", "$2.99");
    }

    public final String getYearlyPriceDefault() {
        return this.getStoredPrice(this.subsSkuPrimary + "_yearly", "$49.99");
    }

    public final boolean getShouldShowSubsOffer() {
        boolean enabled = this.subsFlag.get();
        boolean show = false;
        if (enabled) {
            Context context = this.context;
            if (context == null ? true : !context.getSharedPreferences("GALLERY_VAULT", 0).getBoolean("KEY_HAS_PURCHASED", false)) {
                show = true;
            }
        }
        return show;
    }

    public final boolean getShouldShowLastOffer() {
        boolean enabled = this.lastOfferFlag.get();
        boolean show = false;
        if (enabled) {
            Context context = this.context;
            if (context == null ? true
                    : !context.getSharedPreferences("GALLERY_VAULT", 0).getBoolean("KEY_HAS_PURCHASED_LAST_OFFER", false)) {
                show = true;
            }
        }
        return show;
    }

    public final boolean isV2Enabled() {
        return this.subsV2Enabled.get() && !MyApplication.premiumState.isPremium();
    }

    public final void reportPurchaseFailure(int responseCode) {
        Bundle bundle = new Bundle();
        switch (responseCode) {
            case -3:
                bundle.putString("code", "SERVICE_TIMEOUT");
                break;
            case -2:
                bundle.putString("code", "FEATURE_NOT_SUPPORTED");
                break;
            case -1:
                bundle.putString("code", "SERVICE_DISCONNECTED");
                break;
            default:
                bundle.putString("code", "NONE");
                break;
            case 1:
                bundle.putString("code", "USER_CANCELED");
                break;
            case 2:
                bundle.putString("code", "SERVICE_UNAVAILABLE");
                break;
            case 3:
                bundle.putString("code", "BILLING_UNAVAILABLE");
                break;
            case 4:
                bundle.putString("code", "ITEM_UNAVAILABLE");
                break;
            case 5:
                bundle.putString("code", "DEVELOPER_ERROR");
                break;
            case 6:
                bundle.putString("code", "ERROR");
                break;
            case 8:
                bundle.putString("code", "ITEM_NOT_OWNED");
                break;
        }
        FirebaseAnalytics analytics = Analytics.Companion.instance.analytics;
        if (analytics != null) {
            analytics.a.zza("iap_purchase_failed", bundle);
        }
        if (DebugFlags.Companion.instance.enabled.get()) {
            Log.d("tttt", "firebase logEvent iap_purchase_failed - " + bundle);
        }
    }

    public final void resetPremium() {
        // Runs only while no purchase has set the premium flag.
        if (this.premiumFlag.compareAndSet(false, false)) {
            MyApplication.premiumState.setPremium(false);
            Context context = this.context;
            SharedPreferences sharedPreferences;
            if (context != null) {
                sharedPreferences = context.getSharedPreferences("GALLERY_VAULT", 0);
            } else {
                sharedPreferences = null;
            }
            if (sharedPreferences != null) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                if (editor != null) {
                    SharedPreferences.Editor putEditor = editor.putBoolean("KEY_HAS_PREMIUM", false);
                    if (putEditor != null) {
                        putEditor.apply();
                    }
                }
            }
            SharedPreferences.Editor editor = this.context.getSharedPreferences("com.ad_base.prefs", 0).edit();
            editor.putBoolean("com.ad_base.prefs.disable_ad", false);
            editor.apply();
            for (PurchaseListener listener : this.purchaseListeners) {
                if (listener != null) {
                    listener.onReset();
                }
            }
        }
    }

    public final void handlePurchases(List<Purchase> purchases) {
        if (purchases != null) {
            try {
                for (Purchase purchase : purchases) {
                    Object productId = new JSONObject(purchase.a).get("productId");
                    Context context = this.context;
                    if (context != null) {
                        if ("com.package.iap.vip_subs.v2".equals(productId)) {
                            context.getSharedPreferences("GALLERY_VAULT", 0).edit().putBoolean("KEY_HAS_PURCHASED", true)
                                    .apply();
                            continue;
                        }
                        if ("com.package.iap.vip_subs.last_offer".equals(productId)) {
                            context.getSharedPreferences("GALLERY_VAULT", 0).edit()
                                    .putBoolean("KEY_HAS_PURCHASED_LAST_OFFER", true).apply();
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        this.premiumFlag.set(true);
        MyApplication.premiumState.setPremium(true);
        Context context = this.context;
        SharedPreferences sharedPreferences;
        if (context != null) {
            sharedPreferences = context.getSharedPreferences("GALLERY_VAULT", 0);
        } else {
            sharedPreferences = null;
        }
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if (editor != null) {
                SharedPreferences.Editor putEditor = editor.putBoolean("KEY_HAS_PREMIUM", true);
                if (putEditor != null) {
                    putEditor.apply();
                }
            }
        }
        SharedPreferences.Editor editor = this.context.getSharedPreferences("com.ad_base.prefs", 0).edit();
        editor.putBoolean("com.ad_base.prefs.disable_ad", true);
        editor.apply();
        for (PurchaseListener listener : this.purchaseListeners) {
            if (listener != null) {
                listener.onPurchased();
            }
        }
    }

    public final void queryProductDetails(String productId, String productType) {
        ProductQuery.Builder queryBuilder = new ProductQuery.Builder();
        ProductQuery.Product.Builder productBuilder = new ProductQuery.Product.Builder();
        productBuilder.productId = productId;
        productBuilder.productType = productType;
        if ("first_party".equals(productType)) {
            throw new IllegalArgumentException("Serialized doc id must be provided for first party products.");
        }
        if (productBuilder.productId == null) {
            throw new IllegalArgumentException("Product id must be provided.");
        }
        if (productBuilder.productType == null) {
            throw new IllegalArgumentException("Product type must be provided.");
        }
        ReadOnlyList productList = ReadOnlyList.of(new ProductQuery.Product(productBuilder));
        if (productList == null || productList.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
        }
        HashSet productTypes = new HashSet<>();
        ReadOnlyListIterator iterator = productList.listIterator(0);
        while (iterator.hasNext()) {
            ProductQuery.Product product = (ProductQuery.Product) iterator.next();
            if (!"play_pass_subs".equals(product.productType)) {
                productTypes.add(product.productType);
            }
        }
        if (productTypes.size() > 1) {
            throw new IllegalArgumentException("All products should be of the same product type.");
        }
        queryBuilder.productList = zzaf.zzj(productList);
        ProductQuery params = new ProductQuery(queryBuilder);
        PlayBillingClient billingClient = this.billingClient;
        if (billingClient != null) {
            p listener = new p(this, productId, productType);
            if (!billingClient.isReady()) {
                BillingLogger logger = billingClient.logger;
                com.android.billingclient.api.a billingResult = b_2.j;
                logger.logFailure(LogEntries.failure(2, 7, billingResult));
                listener.b(billingResult, new ArrayList<>());
            } else if (!billingClient.productDetailsSupported) {
                zzb.zzk("BillingClient", "Querying product details is not supported.");
                BillingLogger logger = billingClient.logger;
                com.android.billingclient.api.a billingResult = b_2.o;
                logger.logFailure(LogEntries.failure(20, 7, billingResult));
                listener.b(billingResult, new ArrayList<>());
            } else if (billingClient.executeAsync(new v_2(billingClient, params, listener, 1), 30000L,
                    new h0_2(billingClient, listener, 1), billingClient.resultHandler()) == null) {
                com.android.billingclient.api.a result = billingClient.currentResult();
                billingClient.logger.logFailure(LogEntries.failure(25, 7, result));
                listener.b(result, new ArrayList<>());
            }
        }
    }

    public final void queryPurchases(String productType) {
        PlayBillingClient billingClient = this.billingClient;
        if (billingClient != null) {
            ws listener = new ws(this, productType, 5);
            if (!billingClient.isReady()) {
                BillingLogger logger = billingClient.logger;
                com.android.billingclient.api.a billingResult = b_2.j;
                logger.logFailure(LogEntries.failure(2, 9, billingResult));
                listener.b(billingResult, zzaf.zzk());
            } else if (TextUtils.isEmpty(productType)) {
                zzb.zzk("BillingClient", "Please provide a valid product type.");
                BillingLogger logger = billingClient.logger;
                com.android.billingclient.api.a billingResult = b_2.e;
                logger.logFailure(LogEntries.failure(50, 9, billingResult));
                listener.b(billingResult, zzaf.zzk());
            } else if (billingClient.executeAsync(new v_2(billingClient, productType, listener, 0), 30000L,
                    new j0_2(billingClient, listener, 0), billingClient.resultHandler()) == null) {
                com.android.billingclient.api.a result = billingClient.currentResult();
                billingClient.logger.logFailure(LogEntries.failure(25, 9, result));
                listener.b(result, zzaf.zzk());
            }
        }
    }

    public final void restartConnection(Context context) {
        Handler handler = this.mainHandler;
        ReconnectAction action = this.reconnectAction;
        handler.removeCallbacks(new androidx.activity.i_2(action, 9));
        this.reconnectAttempts = 0;
        this.initialize(context);
    }

    public final void initialize(Context context) {
        this.context = context;
        x_2 listener = this.purchaseUpdateListener;
        if (listener == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }
        this.billingClient = new PlayBillingClient(context, listener);
        this.startConnection();
    }

    public interface PurchaseListener {
        void onPurchased();

        void onReset();
    }

    public static final class InstanceHolder {
        public static final InstanceHolder nullInstance = null;
        public static final BillingManager instance = new BillingManager();
    }
}
