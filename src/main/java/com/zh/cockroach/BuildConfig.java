package com.zh.cockroach;

public final class BuildConfig {
}
