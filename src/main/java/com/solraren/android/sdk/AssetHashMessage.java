package com.solraren.android.sdk;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class AssetHashMessage extends GeneratedMessageLite<AssetHashMessage, AssetHashMessage.AssetHashMessageBuilder> implements MessageLiteOrBuilder {
    public static final int ASSET_ID_FIELD_NUMBER = 1;
    private static final AssetHashMessage DEFAULT_INSTANCE;
    public static final int HASH_FIELD_NUMBER = 2;
    private static volatile Parser<AssetHashMessage> PARSER;
    private String assetId_ = "";
    private String hash_ = "";

    public static final class AssetHashMessageBuilder extends GeneratedMessageLite.Builder<AssetHashMessage, AssetHashMessageBuilder> implements MessageLiteOrBuilder {
        public AssetHashMessageBuilder() {
            super(AssetHashMessage.getDefaultInstance());
        }

        public final void setAssetId(String str) {
            copyOnWrite();
            AssetHashMessage message = this.instance;
            str.getClass();
            AssetHashMessage.setAssetId(message, str);
        }

        public final void setHash(String str) {
            copyOnWrite();
            AssetHashMessage message = this.instance;
            str.getClass();
            AssetHashMessage.setHash(message, str);
        }
    }

    static {
        AssetHashMessage defaultInstance = new AssetHashMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(AssetHashMessage.class, defaultInstance);
    }

    public static void setAssetId(AssetHashMessage message, String assetId) {
        message.assetId_ = assetId;
    }

    public static void setHash(AssetHashMessage message, String hash) {
        message.hash_ = hash;
    }

    public static AssetHashMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static AssetHashMessageBuilder newBuilder() {
        return (AssetHashMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001Ȉ\u0002Ȉ", new Object[]{"assetId_", "hash_"});
            case 3:
                return new AssetHashMessage();
            case 4:
                return new AssetHashMessageBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<AssetHashMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (AssetHashMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
