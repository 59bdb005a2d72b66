/*
 * Converts flow-rate, pressure, temperature and volume values between the unit they are given in
 * and the user's selected unit, which each method reads from the unit type's current() on every
 * call. The convertFromSource overloads take a value tagged with its unit and express it in the
 * selected unit. The convertToOutput overloads take a value in the selected unit and express it in
 * the requested one. Each pairs the enum's convertFrom with a final rounding step, and the
 * two-argument forms default to one decimal.
 */
package com.garraro.adi.logic.units;

import app.config2.ParameterDisplayUtils;

public class UnitsConverter {
	
	public static UnitConversionFlowRateResult convertFromSource(FlowRate flowRate, double value) {
		return convertFromSource(flowRate, value, true);
	}

	/**
	 * Only a GPM/M3H pair is handled: GPM is converted only when M3H is selected, and M3H is kept
	 * only when M3H is selected, so any other selection yields GPM; callers should label with the
	 * result's unit, not the argument.
	 */
	public static UnitConversionFlowRateResult convertFromSource(FlowRate flowRate, double value, boolean isOneDecimal) {

		FlowRate current = FlowRate.current();
		UnitConversionFlowRateResult result;

		switch (flowRate) {
			case GPM:
				if(current.equals(FlowRate.M3H)) result = new UnitConversionFlowRateResult(FlowRate.convertFrom(FlowRate.GPM, FlowRate.M3H, value), FlowRate.M3H);
				else result = new UnitConversionFlowRateResult(value, FlowRate.GPM);
				break;

			case M3H:
				if (current.equals(FlowRate.M3H)) result = new UnitConversionFlowRateResult(value, FlowRate.M3H);
				else result = new UnitConversionFlowRateResult(FlowRate.convertFrom(FlowRate.M3H, FlowRate.GPM, value), FlowRate.GPM);
				break;

			default:
				result = null;
				break;
		}
		
		// Both branches are rounded, even a value that was not converted: 1 digit, or 2 when
		// isOneDecimal is false.
		double c = result.value;
		if (isOneDecimal)
			result.value = ParameterDisplayUtils.roundToDecimals(c, 1);
		else
			result.value = ParameterDisplayUtils.roundToDecimals(c, 2);

		return result;
	}

	public static UnitConversionPressureResult convertFromSource(PressureUnit pressureUnit, double value) {
		return convertFromSource(pressureUnit, value, true);
	}

	/**
	 * Same pattern keyed on BAR: a PSI reading is converted only when BAR is selected, and any
	 * other selection yields PSI.
	 */
	public static UnitConversionPressureResult convertFromSource(PressureUnit pressureUnit, double value, boolean isOneDecimal) {

		PressureUnit current = PressureUnit.current();
		UnitConversionPressureResult result;

		switch (pressureUnit) {
			case BAR:
				if(current.equals(PressureUnit.BAR)) result = new UnitConversionPressureResult(value, PressureUnit.BAR);
				else result = new UnitConversionPressureResult(PressureUnit.convertFrom(PressureUnit.BAR, PressureUnit.PSI, value), PressureUnit.PSI);
				break;

			case PSI:
				if (current.equals(PressureUnit.BAR)) result = new UnitConversionPressureResult(PressureUnit.convertFrom(PressureUnit.PSI, PressureUnit.BAR, value), PressureUnit.BAR);
				else result = new UnitConversionPressureResult(value, PressureUnit.PSI);
				break;

			default:
				result = null;
				break;
		}

		double c = result.value;
		if (isOneDecimal)
			result.value = ParameterDisplayUtils.roundToDecimals(c, 1);
		else
			result.value = ParameterDisplayUtils.roundToDecimals(c, 2);

		return result;
	}

	public static UnitConversionTemperatureResult convertFromSource(TemperatureUnit temperatureUnit, double value) {
		return convertFromSource(temperatureUnit, value, true);
	}

	/**
	 * Same pattern keyed on C: results are in Celsius only when C is selected, otherwise in
	 * Fahrenheit.
	 */
	public static UnitConversionTemperatureResult convertFromSource(TemperatureUnit temperatureUnit, double value, boolean isOneDecimal) {

		TemperatureUnit current = TemperatureUnit.current();
		UnitConversionTemperatureResult result;

		switch (temperatureUnit) {
			case F:
				if (current.equals(TemperatureUnit.C)) result = new UnitConversionTemperatureResult(TemperatureUnit.convertFrom(TemperatureUnit.F, TemperatureUnit.C, value), TemperatureUnit.C);
				else result = new UnitConversionTemperatureResult(value, TemperatureUnit.F);
				break;

			case C:
				if(current.equals(TemperatureUnit.C)) result = new UnitConversionTemperatureResult(value, TemperatureUnit.C);
				else result = new UnitConversionTemperatureResult(TemperatureUnit.convertFrom(TemperatureUnit.C, TemperatureUnit.F, value), TemperatureUnit.F);
				break;

			default:
				result = null;
				break;
		}

		double c = result.value;
		if (isOneDecimal)
			result.value = ParameterDisplayUtils.roundToDecimals(c, 1);
		else
			result.value = ParameterDisplayUtils.roundToDecimals(c, 2);

		return result;
	}

	public static UnitConversionVolumeResult convertFromSource(VolumeUnit volumeUnit, double value) {
		return convertFromSource(volumeUnit, value, true);
	}

	/**
	 * Same pattern keyed on LITER; VolumeUnit.current() returns only LITER or GALLON, and
	 * convertFrom has already rounded to two digits before the rounding below.
	 */
	public static UnitConversionVolumeResult convertFromSource(VolumeUnit volumeUnit, double value, boolean isOneDecimal) {

		VolumeUnit current = VolumeUnit.current();
		UnitConversionVolumeResult result;

		switch (volumeUnit) {
			case GALLON:
				if(current.equals(VolumeUnit.LITER)) result = new UnitConversionVolumeResult(VolumeUnit.convertFrom(VolumeUnit.GALLON, VolumeUnit.LITER, value), VolumeUnit.LITER);
				else result = new UnitConversionVolumeResult(value, VolumeUnit.GALLON);
				break;

			case LITER:
				if (current.equals(VolumeUnit.LITER)) result = new UnitConversionVolumeResult(value, VolumeUnit.LITER);
				else result = new UnitConversionVolumeResult(VolumeUnit.convertFrom(VolumeUnit.LITER, VolumeUnit.GALLON, value), VolumeUnit.GALLON);
				break;

			default:
				result = null;
				break;
		}

		double c = result.value;
		if (isOneDecimal)
			result.value = ParameterDisplayUtils.roundToDecimals(c, 1);
		else
			result.value = ParameterDisplayUtils.roundToDecimals(c, 2);

		return result;
	}

	/**
	 * Treats value as liters whatever the selection. With LITER selected it multiplies by 0.06 (60
	 * minutes × 0.001 m³ per liter), e.g. 50 gives 3.0 M3H; otherwise 10 gives 2.64 gallons from
	 * convertFrom, then 2.6 after the final rounding.
	 */
	public static UnitConversionVolumeResult convertFromSourceToExport(double value) {
		UnitConversionVolumeResult result;

		VolumeUnit current = VolumeUnit.current();
		if (current.equals(VolumeUnit.LITER))
			// liters per minute to cubic meters per hour
			result = new UnitConversionVolumeResult(value * 0.06f, VolumeUnit.M3H);
		else
			result = new UnitConversionVolumeResult(VolumeUnit.convertFrom(VolumeUnit.LITER, VolumeUnit.GALLON, value), VolumeUnit.GALLON);

		// One digit for both branches; it also hides the float literal's error, since 0.06f widens
		// to about 0.0599999987, so 50 × 0.06f ≈ 2.99999993 becomes 3.0.
		result.value = ParameterDisplayUtils.roundToDecimals(result.value, 1);

		return result;
	}

	public static UnitConversionFlowRateResult convertToOutput(FlowRate flowRate, double value) {
		return convertToOutput(flowRate, value, true);
	}

	/**
	 * Inverse of convertFromSource: value is taken to be in the selected unit and the requested
	 * flowRate becomes the result unit, e.g. GPM requested with M3H selected converts M3H to GPM,
	 * and M3H requested under any other selection assumes GPM input.
	 */
	public static UnitConversionFlowRateResult convertToOutput(FlowRate flowRate, double value, boolean isOneDecimal) {
		FlowRate current = FlowRate.current();
		UnitConversionFlowRateResult result;

		switch (flowRate) {
			case GPM:
				if(current.equals(FlowRate.M3H)) result = new UnitConversionFlowRateResult(FlowRate.convertFrom(FlowRate.M3H, FlowRate.GPM, value), FlowRate.GPM);
				else result = new UnitConversionFlowRateResult(value, FlowRate.GPM);
				break;

			case M3H:
				if (current.equals(FlowRate.M3H)) result = new UnitConversionFlowRateResult(value, FlowRate.M3H);
				else result = new UnitConversionFlowRateResult(FlowRate.convertFrom(FlowRate.GPM, FlowRate.M3H, value), FlowRate.M3H);
				break;

			default:
				result = null;
				break;
		}

		double c = result.value;
		if (isOneDecimal)
			result.value = ParameterDisplayUtils.roundToDecimals(c, 1);
		else
			result.value = ParameterDisplayUtils.roundToDecimals(c, 2);

		return result;
	}

	public static UnitConversionPressureResult convertToOutput(PressureUnit pressureUnit, double value) {
		return convertToOutput(pressureUnit, value, true);
	}

	/**
	 * Inverse mapping keyed on BAR: BAR requested without BAR selected assumes PSI input, and PSI
	 * requested with BAR selected converts from BAR.
	 */
	public static UnitConversionPressureResult convertToOutput(PressureUnit pressureUnit, double value, boolean isOneDecimal) {

		PressureUnit current = PressureUnit.current();
		UnitConversionPressureResult result;

		switch (pressureUnit) {
			case BAR:
				if(current.equals(PressureUnit.BAR)) result = new UnitConversionPressureResult(value, PressureUnit.BAR);
				else result = new UnitConversionPressureResult(PressureUnit.convertFrom(PressureUnit.PSI, PressureUnit.BAR, value), PressureUnit.BAR);
				break;

			case PSI:
				if (current.equals(PressureUnit.BAR)) result = new UnitConversionPressureResult(PressureUnit.convertFrom(PressureUnit.BAR, PressureUnit.PSI, value), PressureUnit.PSI);
				else result = new UnitConversionPressureResult(value, PressureUnit.PSI);
				break;

			default:
				result = null;
				break;
		}

		double c = result.value;
		if (isOneDecimal)
			result.value = ParameterDisplayUtils.roundToDecimals(c, 1);
		else
			result.value = ParameterDisplayUtils.roundToDecimals(c, 2);

		return result;
	}

	public static UnitConversionTemperatureResult convertToOutput(TemperatureUnit temperatureUnit, double value) {
		return convertToOutput(temperatureUnit, value, true);
	}

	/**
	 * Inverse mapping keyed on C; the result unit matches the requested C or F.
	 */
	public static UnitConversionTemperatureResult convertToOutput(TemperatureUnit temperatureUnit, double value, boolean isOneDecimal) {

		TemperatureUnit current = TemperatureUnit.current();
		UnitConversionTemperatureResult result;

		switch (temperatureUnit) {
			case C:
				if(current.equals(TemperatureUnit.C)) result = new UnitConversionTemperatureResult(value, TemperatureUnit.C);
				else result = new UnitConversionTemperatureResult(TemperatureUnit.convertFrom(TemperatureUnit.F, TemperatureUnit.C, value), TemperatureUnit.C);
				break;

			case F:
				if (current.equals(TemperatureUnit.C)) result = new UnitConversionTemperatureResult(TemperatureUnit.convertFrom(TemperatureUnit.C, TemperatureUnit.F, value), TemperatureUnit.F);
				else result = new UnitConversionTemperatureResult(value, TemperatureUnit.F);
				break;

			default:
				result = null;
				break;
		}

		double c = result.value;
		if (isOneDecimal)
			result.value = ParameterDisplayUtils.roundToDecimals(c, 1);
		else
			result.value = ParameterDisplayUtils.roundToDecimals(c, 2);

		return result;
	}

	public static UnitConversionVolumeResult convertToOutput(VolumeUnit volumeUnit, double value) {
		return convertToOutput(volumeUnit, value, true);
	}

	/**
	 * Inverse mapping for LITER and GALLON, e.g. 10 with LITER selected and GALLON requested gives
	 * 2.64.
	 */
	public static UnitConversionVolumeResult convertToOutput(VolumeUnit volumeUnit, double value, boolean isOneDecimal) {

		VolumeUnit current = VolumeUnit.current();
		UnitConversionVolumeResult result;

		switch (volumeUnit) {
			case GALLON:
				if(current.equals(VolumeUnit.LITER)) result = new UnitConversionVolumeResult(VolumeUnit.convertFrom(VolumeUnit.LITER, VolumeUnit.GALLON, value), VolumeUnit.GALLON);
				else result = new UnitConversionVolumeResult(value, VolumeUnit.GALLON);
				break;

			case LITER:
				if (current.equals(VolumeUnit.LITER)) result = new UnitConversionVolumeResult(value, VolumeUnit.LITER);
				else result = new UnitConversionVolumeResult(VolumeUnit.convertFrom(VolumeUnit.GALLON, VolumeUnit.LITER, value), VolumeUnit.LITER);
				break;

			default:
				result = null;
				break;
		}

		double c = result.value;
		if (isOneDecimal)
			result.value = ParameterDisplayUtils.roundToDecimals(c, 1);
		else
			result.value = ParameterDisplayUtils.roundToDecimals(c, 2);

		return result;
	}

	/**
	 * Defaults suit a total volume: one decimal, rate 1 so nothing is divided, and isFlow false so
	 * metric scaling goes to cubic meters.
	 */
	public static UnitConversionVolumeResult convertWaterMeterFromSource(float consumption, VolumeUnit source, int quantity) {
		return convertWaterMeterFromSource(consumption, source, quantity, true, 1, false);
	}

	/**
	 * Computes consumption / rate × quantity, converts it from source to the selected unit, then
	 * for LITER rescales to cubic meters or, with isFlow, cubic meters per hour. E.g. 120, rate 2,
	 * quantity 3, LITER both ways: 180, then 0.18 CUBIC shown as 0.2, or 10.8 M3H with isFlow.
	 */
	public static UnitConversionVolumeResult convertWaterMeterFromSource(float consumption, VolumeUnit source, int quantity, boolean isOneDecimal, int rate, boolean isFlow) {

		double result = 0;
		float ratio = 1;

		VolumeUnit current = VolumeUnit.current();

		// A source of M3H or CUBIC never equals current(), which returns only LITER or GALLON, and
		// matches no branch below, so result stays 0.
		if (source.equals(current)) {
			// Done in float, since consumption is float and rate and quantity are ints, then
			// widened to double; a rate of 0 yields Infinity or NaN rather than an exception.
			result = (consumption / rate) * quantity;
		} else if (source.equals(VolumeUnit.LITER) && current.equals(VolumeUnit.GALLON)) {
			// Ratios are applied inline rather than through convertFrom, so no two-digit rounding
			// precedes the cubic-meter scaling: 10 gallons give about 37.854 liters, then about
			// 0.0379 m³.
			ratio = 0.264172f;
			result = consumption / rate * quantity * ratio;

		} else if (source.equals(VolumeUnit.GALLON) && current.equals(VolumeUnit.LITER)) {
			ratio = 3.785412f;
			result = consumption / rate * quantity * ratio;
		}

		VolumeUnit displayCurrent = current;
		// isMetric is true only for LITER, so GALLON keeps its value and unit; 0.06 turns liters
		// per minute into m³ per hour and 0.001 turns liters into m³.
		if (displayCurrent.isMetric()) {
			result = result * (isFlow ? 0.06f : 1 * 0.001f);
			displayCurrent = isFlow ? VolumeUnit.M3H : VolumeUnit.CUBIC;
		}

		result = ParameterDisplayUtils.roundToDecimals(result, isOneDecimal ? 1 : 2);

		return new UnitConversionVolumeResult(result, displayCurrent);
	}
}
