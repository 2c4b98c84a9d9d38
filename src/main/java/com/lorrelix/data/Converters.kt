package com.lorrelix.data

/** Named by AppDatabase's @TypeConverters; every column maps to an SQLite type directly, so it has no converter. */
class Converters
