package com.quanotix.entity;

/**
 * A city offered when a bank account is opened. Only BankCreateInfo names it, and no screen reads
 * its keys.
 */
public class CityInBank {
}
