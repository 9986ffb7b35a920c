package com.peltebex.peltebex.model;

/**
 * A township of a RegionAndTspModel, with its name as given and in both languages.
 */
public class TspModel extends MmNameEnNameModel {
}
