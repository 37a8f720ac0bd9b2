package com.fenveno.magicalinstadp;

public class FenveNoFileProvider extends b.g.a.b_2{
}
