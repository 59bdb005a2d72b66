/*
 * Holds the user's account profile and keeps it in app preferences as JSON. save writes the whole
 * object through AppPreferences.setAccountDetails, and load reads it back. When nothing is parsed,
 * load builds a fresh object; it also fills in a missing uuid, country name or job and then saves
 * the repaired copy. The static helpers each load, change one field and save, so fields they don't
 * touch keep their stored values.
 */
package com.garraro.adi.models;

import android.text.TextUtils;

import com.garraro.adi.MyApp;
import com.garraro.adi.enums.Job;
import com.garraro.adi.logic.BaseEntity;
import com.garraro.adi.network.objects.ClientObj;

import app.attrs.AppPreferences;
import app.config2.AppConstants;
import app.config2.ParameterDisplayUtils;

import java.util.UUID;

public class AccountModel extends BaseEntity {
	private String id;
	private String fullName = "";
	private String email = "";
	private String countryCode = "";
	private String country;
	private String company = "None";
	/**
	 * load resets a null job to UNDEFINED, so readers can rely on a non-null value after loading.
	 */
	private Job jobDescription = Job.UNDEFINED;
	private boolean shouldReceiveUpdates = true;
	private boolean allowPrivacyPolicy = false;

	/**
	 * Public fields written directly by the static setters below and stored with the rest of the
	 * object.
	 */
	public String role = "client";
	public String units = "metric";
	public String preferredLanguage = "eng";


	public AccountModel() {
		super(UUID.randomUUID().toString());
	}

	public String getCompany() {
		return company;
	}

	public String getCountry() {
		return country;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public String getEmail() {
		return email;
	}

	public String getFullName() {
		return fullName;
	}

	public String getId() {
		return id;
	}

	public Job getJobDescription() {
		return jobDescription;
	}

	public boolean isAllowPrivacyPolicy() {
		return allowPrivacyPolicy;
	}

	public boolean isShouldReceiveUpdates() {
		return shouldReceiveUpdates;
	}

	/**
	 * Overwrites the stored account with fixed sample values; setCountryCode also fills country
	 * from the code.
	 */
	public void mockMe() {
		setFullName("Acme Labs");
		setEmail("mock@acme.example");
		setCompany("Acme");
		setCountryCode("en");
		setJobDescription(Job.OTHER);
		setShouldReceiveUpdates(false);
		setAllowPrivacyPolicy(true);
		save();
	}

	@Override
	public void save() {
		// The preference entry is what load parses, so skipping this write would leave later loads
		// with the old details.
		super.save();
		AppPreferences.getInstance().setAccountDetails(toJson());
	}

	public void setAllowPrivacyPolicy(boolean allowPrivacyPolicy) {
		this.allowPrivacyPolicy = allowPrivacyPolicy;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public void setCountry(String country) {
		this.country = country;
		// country and countryCode are kept as a pair: setting either one derives the other through
		// ParameterDisplayUtils.
		this.countryCode = ParameterDisplayUtils.getCountryCode(country);
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
		this.country = ParameterDisplayUtils.getCountryName(countryCode);
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setJobDescription(Job jobDescription) {
		this.jobDescription = jobDescription;
	}

	public void setShouldReceiveUpdates(boolean shouldReceiveUpdates) {
		this.shouldReceiveUpdates = shouldReceiveUpdates;
	}

	/**
	 * The job as the localized label the job picker shows; UNDEFINED gives "".
	 */
	public String getJob() {
		return Job.fromB2C(MyApp.getInstance(), jobDescription);
	}

	/**
	 * Takes a localized label from the job picker; a label that matches no job is kept as OTHER.
	 */
	public void setJob(String jobLabel) {
		this.jobDescription = Job.valueOf(Job.toB2C(MyApp.getInstance(), jobLabel));
	}

	/**
	 * The registration screen's promotions box is the receive-updates flag.
	 */
	public boolean isAllowPromotions() {
		return shouldReceiveUpdates;
	}

	public void setAllowPromotions(boolean allowPromotions) {
		this.shouldReceiveUpdates = allowPromotions;
	}

	public static boolean isValid() {
		// load(false) never returns null and may save a repaired copy as a side effect; the
		// account counts as valid only once fullName is non-empty.
		AccountModel accountModel = load();
		return !TextUtils.isEmpty(accountModel.fullName);
	}

	public static AccountModel load() {
		return load(false);
	}

	public static AccountModel load(boolean nullIfInvalid) {
		String accountDetails = AppPreferences.getInstance().getAccountDetails();
		// A null result is handled next: with nullIfInvalid the caller gets null, otherwise a new
		// default account.
		AccountModel accountModel = MyApp.createDateFormat().fromJson(accountDetails, AccountModel.class);

		if (accountModel == null) {
			if (nullIfInvalid) {
				return null;
			}
			accountModel = new AccountModel();
		}

		// Each repair below sets shouldUpdate, so the object is saved once after all fixes and the
		// next load finds the repaired values.
		boolean shouldUpdate = false;
		if (accountModel.uuid == null || accountModel.uuid.isEmpty()) {
			accountModel.uuid = UUID.randomUUID().toString();
			shouldUpdate = true;
		}

		// Only a missing country name is derived, and only from a non-empty countryCode; a stored
		// country name is kept as it is.
		if ((accountModel.country == null || accountModel.country.isEmpty()) && !accountModel.countryCode.isEmpty()) {
			accountModel.country = ParameterDisplayUtils.getCountryName(accountModel.countryCode);
			shouldUpdate = true;
		}

		if(accountModel.jobDescription == null){
			accountModel.jobDescription = Job.UNDEFINED;
			shouldUpdate = true;
		}

		if (shouldUpdate) {
			accountModel.save();
		}

		return accountModel;
	}

	public static ClientObj parse() {
		ClientObj jsonWrapper = new ClientObj(load());
		return jsonWrapper;
	}

	public static void savePrivacyPolicy(Boolean flag) {
		AccountModel accountModel = load();
		accountModel.setAllowPrivacyPolicy(flag);
		accountModel.save();
	}

	public static void setCloudId(String id) {
		AccountModel accountModel = load();
		accountModel.setId(id);
		accountModel.save();
	}

	public static void setPreferredLanguage(String language) {
		AccountModel accountModel = load();
		accountModel.preferredLanguage = language;
		accountModel.save();
	}

	public static void setSystemUnit(int isMetric) {
		AccountModel accountModel = load();
		// unitName turns the int flag into the units text that replaces the default metric.
		accountModel.units = AppConstants.UnitSystems.unitName(isMetric);
		accountModel.save();
	}

	public static void updateDetailsIfNeeded(AccountModel source) {
		AccountModel accountModel = load();

		// Copies the profile fields from source onto the stored account, keeping its id, uuid,
		// language, units and privacy flag.
		accountModel.setFullName(source.getFullName());
		accountModel.setEmail(source.getEmail());
		accountModel.setCompany(source.getCompany());
		accountModel.setCountryCode(source.getCountry());

		try {
			accountModel.setJobDescription(source.getJobDescription());
		} catch (Exception ignore) {
			// Falls back to UNDEFINED if copying the job throws.
			accountModel.setJobDescription(Job.UNDEFINED);
		}
		accountModel.setShouldReceiveUpdates(source.isShouldReceiveUpdates());

		accountModel.save();
	}

}
