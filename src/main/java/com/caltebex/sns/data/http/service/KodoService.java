package com.caltebex.sns.data.http.service;

public interface KodoService {
}
