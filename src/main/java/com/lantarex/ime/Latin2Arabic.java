package com.lantarex.ime;

public class Latin2Arabic {
}
